package com.lanvilix.veldara.user.wallet.bean;

public class CashInfo {
}
