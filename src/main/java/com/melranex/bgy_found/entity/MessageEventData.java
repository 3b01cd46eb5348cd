package com.melranex.bgy_found.entity;

/**
 * EventBus 事件：换了城市
 */
public class MessageEventData {
}
