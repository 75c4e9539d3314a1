package com.lanvilix.veldara.module.message.bean;

public class SubjectBean {
}
