package com.lanvilix.veldara.driver.bean;

public class CityInfo {
}
