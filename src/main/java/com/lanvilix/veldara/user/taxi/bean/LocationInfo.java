package com.lanvilix.veldara.user.taxi.bean;

public class LocationInfo {
}
