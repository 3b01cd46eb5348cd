/*
 * Renders the cashier body: a pay button labelled with the formatted amount, a spinner over the
 * button, and the pay-channel list supplied by the presenter. It keeps no payment state of its
 * own. Clicks and channel picks go straight to the presenter, and every request to enable the
 * button is checked against the presenter's canPayBtnEnabled. setPresenter must have run before
 * the view is created, because onViewCreated calls start to begin loading.
 */
package com.evlenor.cashier.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evlenor.cashier.R;
import com.evlenor.cashier.common.DensityUtils;
import com.evlenor.cashier.data.entity.ItemModule;
import com.evlenor.cashier.interact.PayChannelCreator;

import java.util.List;

/**
 * 界面展示收银台的整体信息，包括应付金额、支付方式、付款按钮等
 * 方法分类：
 * init-初始化操作
 * set-显示设置
 * show-显示操作
 * on-回调处理
 * @description
 */
public class CashierFragment extends Fragment implements CashierContract.View {

    ImageView mPayBtnProgress;

    CashierContract.Presenter mPresenter;
    Button mBtnPay;

    /**
     * Last amount label set on the button. It is kept so the label can be restored after
     * setPayBtnEnabled blanks the button while it is disabled.
     */
    SpannableString txtBtnPay = new SpannableString("");

    public CashierFragment() {
    }

    public static CashierFragment newInstance() {
        return new CashierFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.frag_cashier, container, false);
        initView(root);
        setViews();
        return root;
    }

    void initView(View root) {
        mBtnPay = root.findViewById(R.id.btn_pay);
        mPayBtnProgress = root.findViewById(R.id.pay_btn_progress);

    }

    void setViews() {
        mBtnPay.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                mPresenter.startPay();
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter.start();
    }

    @Override
    public void setPresenter(CashierContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLoadingDlg(boolean show) {
        // Only the showing case does anything. showLoadingDlg(false) leaves the spinner running;
        // the spinner is hidden only when a later setPayBtnEnabled call actually enables the
        // button.
        if (show) {
            setPayBtnEnabled(false);
            mPayBtnProgress.setVisibility(View.VISIBLE);
            mPayBtnProgress.startAnimation(getPayBtnAnim());
        }
    }

    @Override
    public void setPayBtnEnabled(boolean enabled) {
        // The presenter can veto the request while a pay request is in flight. For example,
        // setPayBtnEnabled(true) while canPayBtnEnabled is false leaves the button disabled,
        // unfocusable and without text.
        boolean flag = enabled && mPresenter.canPayBtnEnabled();
        mBtnPay.setEnabled(flag);
        mBtnPay.setFocusable(flag);
        mBtnPay.setText(flag?txtBtnPay:"");
        if (flag == true) {
            mPayBtnProgress.setVisibility(View.GONE);
            mPayBtnProgress.clearAnimation();
        }
    }

    private Animation getPayBtnAnim() {
        // One full turn about the image centre every 800 ms. A repeat count of -1 is
        // Animation.INFINITE, so the spinner turns until clearAnimation is called.
        RotateAnimation anim = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(800);
        anim.setRepeatCount(-1);
        anim.setInterpolator(new LinearInterpolator());// 匀速
        anim.setFillAfter(true);
        return anim;
    }

    @Override
    public void setCurrencyAndAmount(String currencyAndAmount) {
        String text = getString(R.string.ensure_pay_amt, currencyAndAmount);
        SpannableString spannableString = new SpannableString(text);
        //金额字体大小
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.dp2px(getContext(), 22)), 5, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UpwardSpan(DensityUtils.dp2px(getContext(), 16), DensityUtils.dp2px(getContext(), 1)), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        mBtnPay.setText(spannableString);
        txtBtnPay = spannableString;
    }

    @Override
    public void setPayChannel(List<ItemModule> list) {
        // Returns without doing anything if the view or host activity is gone, for example when
        // channel data arrives after the fragment has been detached.
        if(getView()==null || getActivity()==null)
            return;
        FrameLayout payChannelContainer = getView().findViewById(R.id.pay_channel_container);
        PayChannelCreator payChannelCreator = new PayChannelCreator(getActivity());
        View payChannelView = payChannelCreator.createGroupView(list);
        payChannelCreator.setOnPayChannelSelectedListener(new CashierContract.SelectPayChannelListener() {
            @Override
            public void onSelectPayChannel(String payChannel) {
                mPresenter.selectPayChannel(payChannel);
            }
        });
        // Each call appends another group view; the container is not cleared first.
        payChannelContainer.addView(payChannelView);

    }


}
