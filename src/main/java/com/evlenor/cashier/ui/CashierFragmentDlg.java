/*
 * Shows the cashier as a bottom dialog. It nests a CashierFragment in its child fragment manager
 * and builds a CashierPresenter from the order JSON passed in its arguments. Closing through the
 * button or the back key runs manualCancel. Because setDlgFrag hands this fragment to the
 * presenter, the presenter dismisses the dialog when it reports a result.
 */
package com.evlenor.cashier.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evlenor.cashier.AppInterfaceManager;
import com.evlenor.cashier.R;

/**
 * 对话框形式的收银台
 * @description 收银台
 */
public class CashierFragmentDlg extends BaseBottomDlgFragment{


    public static final String KEY_CASHIER_INFO = "key_cashier_info";

    CashierContract.Presenter mPresenter;
    ImageView ivClose;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle
            savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_cashier_dlg, container, false);
        initViews(rootView);

        setViews();
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed here rather than dismissing the dialog directly. The host app
                // is told of the cancel, and the dismissal then happens through the presenter.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // 回调
                    manualCancel();
                    return true;
                }
                return false;
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Marks the presenter so that network callbacks arriving after the dialog is gone return
        // early instead of touching destroyed views.
        mPresenter.destroyDlg();
    }

    private void initViews(View rootView) {
        ivClose = rootView.findViewById(R.id.iv_close_btn);

    }

    private void setViews() {
        // 关闭按钮
        ivClose.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                manualCancel();
            }
        });

        // Set up the cashier fragment.
        CashierFragment cashierFragment = (CashierFragment) getChildFragmentManager().findFragmentById(R.id.content_frame);
        if (cashierFragment == null) {
            cashierFragment =  CashierFragment.newInstance();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.content_frame, cashierFragment);
            transaction.commit();
        }

        // The dialog must be created with arguments that hold the order JSON under
        // KEY_CASHIER_INFO.
        String cashierInfo = getArguments().getString(KEY_CASHIER_INFO);
        // Create the presenter
        mPresenter = new CashierPresenter(cashierFragment, getActivity(), cashierInfo);

        ((CashierPresenter) mPresenter).setDlgFrag(this);


    }

    private void manualCancel(){
        // The WeChat listener is released before the cancel result is sent; onResult then
        // dismisses this dialog through dlgFrag.
        mPresenter.finish();
        mPresenter.onResult(AppInterfaceManager.pkgResult("9001", "支付取消", null));
    }
}
