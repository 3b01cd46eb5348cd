/*
 * Presenter half of the MVP pair; start begins its work.
 */
package com.evlenor.cashier;

/**
 *  描述 MVP接口
 */
public interface BasePresenter {

  void start();
}
