package com.lanvilix.veldara.driver.working.event;

/**
 * 通知关闭收车
 */

public class CloseEvent {
}
