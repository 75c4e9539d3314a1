package com.lanvilix.veldara.module.patients.info;

public class Valid19VResultBean {
}
