/*
 * Groups the interfaces that wire the cashier's MVP pieces. The view shows the amount, channels,
 * loading state and pay button. The presenter drives setup, channel choice and payment.
 * SelectPayChannelListener carries a picked channel from the channel list to the presenter.
 */
package com.evlenor.cashier.ui;

import com.evlenor.cashier.BasePresenter;
import com.evlenor.cashier.BaseView;
import com.evlenor.cashier.data.entity.ItemModule;

import java.util.List;

/**
 * 收银台Contract
 * 1、加载收银台需要的相关信息并且显示给用户
 * 2、提供启动支付的接口
 * @description
 */
public class CashierContract {
    interface View extends BaseView<Presenter> {
        void showLoadingDlg(boolean show);
        void setPayBtnEnabled(boolean enable);
        void setCurrencyAndAmount(String currencyAndAmount);
        void setPayChannel(List<ItemModule> list);
    }
    interface Presenter extends BasePresenter {
        void startPay();
        void selectPayChannel(String payChannel);
        void onResult(String resp);
        void finish();
        boolean canPayBtnEnabled();
        void destroyDlg();
    }
    public interface SelectPayChannelListener{
        void onSelectPayChannel(String payChannel);
    }
}
