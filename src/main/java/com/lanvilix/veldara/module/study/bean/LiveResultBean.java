package com.lanvilix.veldara.module.study.bean;

public class LiveResultBean {
}
