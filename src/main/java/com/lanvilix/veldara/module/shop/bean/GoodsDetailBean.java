package com.lanvilix.veldara.module.shop.bean;

public class GoodsDetailBean {
}
