package com.melranex.bgy_my.entity;

/**
 * 退出登录事件，通过EventBus发出
 */
public class LoginOutData {
}
