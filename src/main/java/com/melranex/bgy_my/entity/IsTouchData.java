/*
 * Event posted over EventBus that says whether the signature pad is touched; BgySignatureActivity
 * hides its hint when it is true.
 */
package com.melranex.bgy_my.entity;

/**
 * 是否点击了
 */
public class IsTouchData {
    private boolean isTouch;

    public boolean isTouch() {
        return isTouch;
    }

    public void setTouch(boolean touch) {
        isTouch = touch;
    }

    public IsTouchData(boolean isTouch) {
        super();
        this.isTouch = isTouch;
    }
}
