package com.lanvilix.veldara.driver.working.bean;

public class MainInfo {
}
