/*
 * Generic reply wrapper whose isSuccess checks only the code. A reply with no code leaves it at 0,
 * which counts as failure.
 */
package com.lanvilix.veldara.module.medknowledge.bean;

import java.io.Serializable;

/**
 * 医享接口的返回外壳：code 200 为成功，data 为业务数据，msg 为提示
 */
public class BaseResultBean<T> implements Serializable {
    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
