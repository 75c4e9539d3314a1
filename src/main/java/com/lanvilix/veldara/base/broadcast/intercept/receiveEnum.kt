/*
 * Declares three plain constants with no fields or behaviour attached.
 */
package com.lanvilix.veldara.base.broadcast.intercept

/**
 * 根据需要添加， 枚举状态，用于标识响应的是发送还是接收广播类型
 */
enum class receiveEnum {
    SNED, RECEIVE,ALL
}
