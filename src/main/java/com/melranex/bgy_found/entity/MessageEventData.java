package com.melranex.bgy_found.entity;

/**
 * 切换城市的消息：首页和发现页收到后按新城市重新加载
 */
public class MessageEventData {
}
