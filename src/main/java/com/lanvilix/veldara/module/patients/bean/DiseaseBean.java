package com.lanvilix.veldara.module.patients.bean;

public class DiseaseBean {
}
