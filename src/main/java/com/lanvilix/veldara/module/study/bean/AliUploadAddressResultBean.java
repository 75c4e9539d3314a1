package com.lanvilix.veldara.module.study.bean;

import java.io.Serializable;

public class AliUploadAddressResultBean implements Serializable {
}
