package com.lanvilix.veldara.module.working.bean;

public class ExchangeResultBean {
}
