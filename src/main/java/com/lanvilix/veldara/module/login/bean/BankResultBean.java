package com.lanvilix.veldara.module.login.bean;

public class BankResultBean {
}
