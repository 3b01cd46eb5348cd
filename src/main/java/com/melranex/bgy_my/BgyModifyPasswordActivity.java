/*
 * Changes the account password. Three password fields are validated, then the current and new
 * passwords are encoded and packed with the cached member's mobile number. The request goes to the
 * presenter only after ValidCodeView reports a passed check. Each eye button flips one field's
 * input type. The presenter reports back through onGetMemberFailded and onGetMemberSuccess;
 * success shows a toast and closes the screen.
 */
package com.melranex.bgy_my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.melranex.R;
import com.melranex.alipay.Base64;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.CommonFunction;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_my.entity.GusetInfo;
import com.melranex.bgy_my.presenter.BgyModifyPasswordPresenter;
import com.melranex.bgy_my.view.ValidCodeView;

import org.json.JSONException;
import org.json.JSONObject;

public class BgyModifyPasswordActivity extends AbstractBaseActivity implements View.OnClickListener,
        BgyModifyPasswordPresenter.OnGetModifySuccessListener {
    /**
     * Going by subMitModify, bgy_modify_phone holds the current password, bgy_modify_old_password
     * the new one, and bgy_modify_new_password its repetition.
     */
    private EditText bgy_modify_phone, bgy_modify_old_password, bgy_modify_new_password;
    private Button bgy_modify_submit;
    private ImageView eye_btn, eye_new_put, eye_again_btn;
    /**
     * Each flag belongs to one eye button; onClick pairs eye_btn with bgy_modify_phone,
     * eye_new_put with bgy_modify_old_password, and eye_again_btn with bgy_modify_new_password.
     */
    private boolean showPasswordSign = false;
    private boolean showNewSign = false;
    private boolean showAgainSign = false;
    private ValidCodeView validCodeView;
    private BgyModifyPasswordPresenter bgyModifyPasswordPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        initView();
        // Must precede initPresenter, which passes this dialog to the presenter.
        initDialog();
        initListener();
        initPresenter();
    }

    private void initView() {
        bgy_modify_phone = (EditText) findViewById(R.id.bgy_modify_phone);
        bgy_modify_old_password = (EditText) findViewById(R.id.bgy_modify_old_password);
        bgy_modify_new_password = (EditText) findViewById(R.id.bgy_modify_new_password);
        bgy_modify_submit = (Button) findViewById(R.id.bgy_modify_submit);
        eye_btn = (ImageView) findViewById(R.id.eye_btn);
        eye_new_put = (ImageView) findViewById(R.id.eye_new_put);
        eye_again_btn = (ImageView) findViewById(R.id.eye_again_btn);
        validCodeView = (ValidCodeView) findViewById(R.id.validcodeview);
        validCodeView.setVtype("apiReset");
    }


    private void initDialog() {
        if (dialog == null) {
            dialog = CommonFunction.ShowProgressDialog(this);
        }
    }

    private void initPresenter() {
        bgyModifyPasswordPresenter = new BgyModifyPasswordPresenter(this, dialog, this);
    }

    private void initListener() {
        bgy_modify_submit.setOnClickListener(this);
        eye_again_btn.setOnClickListener(this);
        eye_btn.setOnClickListener(this);
        eye_new_put.setOnClickListener(this);
    }

    private void setDefaultPhone() {
        GusetInfo gusetInfo = GusetInfo.getInstance();
        if (gusetInfo != null && gusetInfo.member != null) {
            bgy_modify_phone.setText(gusetInfo.member.mobile);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bgy_modify_submit) {
            subMitModify();
        } else if (v.getId() == R.id.eye_new_put) {
            showNewSign = !showNewSign;
            // Each click flips between the two input types, and the icon's selected state mirrors
            // the flag.
            bgy_modify_old_password.setInputType(showNewSign ? 0x00000091 : 0x00000081);
            eye_new_put.setSelected(showNewSign);
        } else if (v.getId() == R.id.eye_btn) {
            showPasswordSign = !showPasswordSign;
            bgy_modify_phone.setInputType(showPasswordSign ? 0x00000091 : 0x00000081);
            eye_btn.setSelected(showPasswordSign);
        } else if (v.getId() == R.id.eye_again_btn) {
            showAgainSign = !showAgainSign;
            bgy_modify_new_password.setInputType(showAgainSign ? 0x00000091 : 0x00000081);
            eye_again_btn.setSelected(showAgainSign);
        }
    }

    private void subMitModify() {
        // Only the new password and its repetition go through checkInputPassword; the current
        // password is just trimmed and encoded.
        if (!Utils.checkInputPassword(this, bgy_modify_old_password.getText().toString())) {
            return;
        }
        if (!Utils.checkInputPassword(this, bgy_modify_new_password.getText().toString())) {
            return;
        }
        // The comparison uses untrimmed text while encoding trims, so "abc " and "abc" are
        // rejected as different even though they would encode the same.
        if (!bgy_modify_old_password.getText().toString().equals(bgy_modify_new_password.getText().toString())) {
            CommonFunction.ShowDialog(context, "两次输入密码不一致");
            return;
        }
        try {
            final JSONObject jsonObject = new JSONObject();
            GusetInfo gusetInfo = GusetInfo.getInstance();
            if (gusetInfo != null && gusetInfo.member != null) {
                // Without a cached member the mobile key is left out of the request.
                jsonObject.put("mobile", gusetInfo.member.mobile);
            }
            // Each password is trimmed, turned into bytes in the platform default charset,
            // Base64-encoded and then hashed with Utils.getMD5, so only the digest is sent.
            jsonObject.put("password", Utils.getMD5(Base64.encode(bgy_modify_phone.getText().toString().trim().getBytes())));
            jsonObject.put("newPassword", Utils.getMD5(Base64.encode(bgy_modify_old_password.getText().toString().trim().getBytes())));
            // Nothing is sent here; the JSON built now is captured and passed to the presenter
            // only when validCodeView calls validSuccess.
            validCodeView.setCheckCalidListen(new ValidCodeView.CheckValidInterFace() {
                @Override
                public void validSuccess() {
                    bgyModifyPasswordPresenter.modifyPassword(jsonObject);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetMemberFailded(String msg) {
        if (!TextUtil.isEmpty(msg)) {
            ToastUtil.show(this, msg);
        }
    }

    @Override
    public void onGetMemberSuccess(boolean addSuccess) {
        ToastUtil.show(this, "密码修改成功！");
        finish();
    }
}
