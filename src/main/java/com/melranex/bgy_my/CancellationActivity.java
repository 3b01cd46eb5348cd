/*
 * First step of account cancellation. The user must tick the agreement row to enable the confirm
 * button. Pressing it asks the cancellation presenter to check whether the account can be
 * cancelled. A positive status opens CancellationTwoActivity; otherwise the server message is
 * shown as a toast. The progress dialog has to exist before the presenter is built, because the
 * presenter receives it at construction.
 */
package com.melranex.bgy_my;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.melranex.R;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.CommonFunction;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_my.entity.CheckLogOffreq;
import com.melranex.bgy_my.presenter.BgyCancellationPresenter;

import org.json.JSONObject;

/**
 * 注销账号页面操作
 */
public class CancellationActivity  extends AbstractBaseActivity implements View.OnClickListener, BgyCancellationPresenter.OnGetMemberListener {
    /**
     * Clickable agreement row; each tap flips agreenProtocol.
     */
    private View ll_agree_account;

    private Button agree;
    ImageView select_img_flag;
    /**
     * Agreement state; it starts false and decides whether the agree button is enabled.
     */
    boolean agreenProtocol =false;
    private BgyCancellationPresenter bgyCancellationPresenter;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellation);
        initView();
        initLinsten();
        // Must run before intiPresenter, or the presenter would be handed a null dialog.
        initDialog();
        intiPresenter();
    }

    private void intiPresenter() {
        bgyCancellationPresenter = new BgyCancellationPresenter(this,dialog,this);
    }

    private void initDialog() {
        if(this.dialog ==null){
            // Created at most once, so repeated calls reuse the same dialog.
            this.dialog = CommonFunction.ShowProgressDialog(this);
        }
    }

    private void initLinsten() {
        ll_agree_account.setOnClickListener(this);
        agree.setOnClickListener(this);
    }

    private void initView() {
          ll_agree_account = findViewById(R.id.ll_agree_account);
          agree = findViewById(R.id.agree);
          select_img_flag = findViewById(R.id.select_img_flag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_agree_account:
                //切换是否同意协议
                agreenProtocol = !agreenProtocol;
                select_img_flag.setSelected(agreenProtocol);
                // Ties the button to the checkbox state, so the check request can only be sent
                // while the agreement is ticked.
                agree.setEnabled(agreenProtocol);
                break;
            case R.id.agree:
                 // The check request sends an empty JSON body; the result comes back through
                 // onGetMember.
                 bgyCancellationPresenter.checklogff(new JSONObject());
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetMember(CheckLogOffreq checkLogOffreq, String msg) {
        // A true status means cancellation may proceed. For example, status true opens the second
        // step, while status false leaves the user here with the message.
        if(checkLogOffreq.isStatus()){
            startActivity(new Intent(CancellationActivity.this, CancellationTwoActivity.class));
        }else{
            ToastUtil.show(this, msg);
        }
    }

    @Override
    public void onGetMemberFailded(String errMsg) {

    }
}
