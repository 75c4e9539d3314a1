package com.lanvilix.veldara.module.visitsonline.bean;

import java.io.Serializable;

public class PostFreightEntity implements Serializable {
}
