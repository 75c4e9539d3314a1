package com.lanvilix.veldara.user.setting.bean;

public class SysParamObj {
}
