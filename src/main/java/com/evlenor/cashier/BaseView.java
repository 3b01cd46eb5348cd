/*
 * View half of MVP, given its presenter of type T.
 */
package com.evlenor.cashier;

/**
 *  描述 MVP接口
 */
public interface BaseView<T> {

  void setPresenter(T presenter);
}
