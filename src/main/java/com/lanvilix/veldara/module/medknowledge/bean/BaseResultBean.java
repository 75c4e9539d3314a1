package com.lanvilix.veldara.module.medknowledge.bean;

import java.io.Serializable;

public class BaseResultBean implements Serializable {
}
