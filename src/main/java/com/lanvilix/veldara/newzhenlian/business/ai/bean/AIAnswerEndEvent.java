package com.lanvilix.veldara.newzhenlian.business.ai.bean;

/**
 * ai回答结束传递消息事件
 */
public class AIAnswerEndEvent {
}
