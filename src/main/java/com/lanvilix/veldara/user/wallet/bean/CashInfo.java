package com.lanvilix.veldara.user.wallet.bean;

import java.io.Serializable;

/**
 * A Serializable type with no fields, so an instance carries no data of its own.
 */
public class CashInfo implements Serializable {
}
