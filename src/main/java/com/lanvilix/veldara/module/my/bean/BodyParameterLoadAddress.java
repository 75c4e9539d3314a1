/*
 * Request body holding only the default-address filter, which is null unless set.
 */
package com.lanvilix.veldara.module.my.bean;

/**
 * 查询收货地址：isDefault 1 只取默认地址，null 取全部
 */
public class BodyParameterLoadAddress {
    public Integer isDefault;
}
