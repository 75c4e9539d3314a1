package com.lanvilix.veldara.module.my.bean;

public class ExpressNetEntity {
}
