package com.lanvilix.veldara.module.medknowledge.bean;

public class BaseResultBean {
}
