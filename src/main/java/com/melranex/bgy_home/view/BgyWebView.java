package com.melranex.bgy_home.view;

/**
 * Package com.melranex.bgy_home.view
 * FileName：BgyWebView
 */
public class BgyWebView {
}
