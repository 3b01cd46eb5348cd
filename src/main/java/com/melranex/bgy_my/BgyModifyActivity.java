/*
 * Lets the user change one member field (name, mobile number, ID number or nickname), chosen by
 * the integer extra "modifyType" (0 to 3), and hands the updated Member back to the caller.
 * onCreate reads the intent before setting the title and hint, and builds the dialog before the
 * presenters that receive it. Submitting validates the input for the current type and passes a
 * JSON body to the update presenter. Its callback writes the new value into the Member and
 * finishes with RESULT_OK. A mobile change needs an SMS code first; a successful request starts a
 * countdown that a background scheduler drives through a main-thread Handler, which updates the
 * code button.
 */
package com.melranex.bgy_my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melranex.R;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.CommonFunction;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_comm.bgy_comm_view.ActionBar;
import com.melranex.bgy_my.entity.Member;
import com.melranex.bgy_my.presenter.BgySendMessagePresenter;
import com.melranex.bgy_my.presenter.BgyUpdateMemberInfoPresenter;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class BgyModifyActivity extends AbstractBaseActivity implements View.OnClickListener,
        BgySendMessagePresenter.OnGetMessageListener, BgyUpdateMemberInfoPresenter.OnUpdataMessageListener {
    private ActionBar actionBar;
    private EditText user_name;
    private Button modity_btn;
    private LinearLayout bgy_need_validate_ll;
    private View bgy_need_validate_v;
    // 修改姓名为0,
    private int modifyTyep = 0;
    private EditText bgy_message_code_et;
    private Button code_btn;
    //修改手机为1
    // 修改证件为2,
    //修改昵称为3;
    private String idType = "";//证件种类
    /**
     * idType and idTypeName are filled only when modifyType is 2 and stay empty otherwise; an
     * idType of "1" switches on the ID-number format check in updateInformation.
     */
    private String idTypeName = "";//证件名称
    /**
     * Comes from the caller's intent and is updated in place on success; if it is null the success
     * callback does nothing and the screen stays open.
     */
    private Member member;
    private BgyUpdateMemberInfoPresenter bgyUpdateMemberInfoPresenter;
    private BgySendMessagePresenter bgySendMessagePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.byg_modify_ll);
        // Must run before initPresenter, which hands this same dialog to both presenters.
        initDialog();
        // Must come before userModifyTypeSetHint and updateInformation, which branch on the type
        // read here.
        getData();
        initView();
        initListener();
        initPresenter();
        userModifyTypeSetHint();
    }

    private void initDialog() {
        if (dialog == null) {
            dialog = CommonFunction.ShowProgressDialog(this);
        }
    }

    private void initPresenter() {
        bgyUpdateMemberInfoPresenter = new BgyUpdateMemberInfoPresenter(this, dialog, this);
        bgySendMessagePresenter = new BgySendMessagePresenter(this, dialog, this);
    }

    private void initView() {
        actionBar = (ActionBar) findViewById(R.id.actionBar);
        user_name = (EditText) findViewById(R.id.user_name);
        modity_btn = (Button) findViewById(R.id.modity_btn);
        bgy_need_validate_ll = (LinearLayout) findViewById(R.id.bgy_need_validate_ll);
        bgy_need_validate_v = (View) findViewById(R.id.bgy_need_validate_v);
        code_btn = (Button) findViewById(R.id.code_btn);
        bgy_message_code_et = (EditText) findViewById(R.id.bgy_message_code_et);
    }

    private void getData() {
        Intent intent = getIntent();
        // A missing extra falls back to 0, so the screen edits the name.
        modifyTyep = intent.getIntExtra("modifyType", 0);
        member = (Member) intent.getSerializableExtra("member");
        if (modifyTyep == 2) {
            idType = intent.getStringExtra("idType");
            idTypeName = intent.getStringExtra("idTypeName");
        }
        HZLog.d("intent", "intent" + modifyTyep);
    }

    private void initListener() {
        modity_btn.setOnClickListener(this);
        code_btn.setOnClickListener(this);
        user_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit and sets the code button from emptiness alone, so typing
                // during a countdown re-enables it until the next tick's message disables it
                // again.
                if (!TextUtil.isEmpty(s.toString())) {
                    setSendCodeBtnStyle(true, "获取验证码");
                } else {
                    setSendCodeBtnStyle(false, "获取验证码");
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.modity_btn) {
            updateInformation();
        } else if (v.getId() == R.id.code_btn) {
            getMessageCode();
        }
    }

    /**
     * Only type 1 shows the verification-code row and its divider. Values outside 0 to 3 leave the
     * title and hint as the layout defines them.
     */
    private void userModifyTypeSetHint() {
        if (modifyTyep == 0) {
            actionBar.setTitle("修改姓名");
            user_name.setHint("请输入新的姓名");
        } else if (modifyTyep == 1) {
            actionBar.setTitle("修改手机号码");
            user_name.setHint("请输入新的手机号码");
            bgy_need_validate_ll.setVisibility(View.VISIBLE);
            bgy_need_validate_v.setVisibility(View.VISIBLE);
        } else if (modifyTyep == 2) {
            actionBar.setTitle("修改证件号码");
            user_name.setHint("请输入新的证件号码");
        } else if (modifyTyep == 3) {
            actionBar.setTitle("修改昵称");
            user_name.setHint("请输入新的昵称");
        }
    }

    /**
     * 修改用户信息
     */
    private void updateInformation() {
        JSONObject params = new JSONObject();
        try {
            if (modifyTyep == 0) {
                // Emptiness is checked on trimmed text, but the untrimmed text is sent, so leading
                // and trailing spaces reach the server.
                if (TextUtil.isEmpty(user_name.getText().toString().trim())) {
                    CommonFunction.ShowDialog(context, "姓名不能为空！");
                    return;
                }
                params.put("name", user_name.getText().toString());
            } else if (modifyTyep == 1) {
                if (!Utils.checkInputPhone(this, user_name.getText().toString())) {
                    return;
                }
                if (TextUtil.isEmpty(bgy_message_code_et.getText().toString().trim())) {
                    CommonFunction.ShowDialog(context, "请输入验证码！");
                    return;
                }
                // The length is counted on the untrimmed text: " 12345" passes the trimmed
                // emptiness check and has length 6, so it is accepted.
                if (bgy_message_code_et.getText().toString().length() != 6) {
                    CommonFunction.ShowDialog(context, "验证码输入不正确！");
                    return;
                }
                params.put("mobile", user_name.getText().toString());
                params.put("validateCode", bgy_message_code_et.getText().toString());
            } else if (modifyTyep == 2) {
                if (TextUtil.isEmpty(user_name.getText().toString().trim())) {
                    CommonFunction.ShowDialog(context, "证件号码不能为空！");
                    return;
                }
                if (TextUtil.isEmoji(user_name.getText().toString())) {
                    CommonFunction.ShowDialog(context, "证件号码格式不正确！");
                    return;
                }
                // The format check applies only when idType is "1"; other ID types need only
                // non-empty, emoji-free text.
                if ("1".equals(idType) && !Utils.CheckIDNumber(user_name.getText().toString())) {
                    CommonFunction.ShowDialog(context, "身份证号码格式不正确！");
                    return;
                }
                params.put("idType", idType);
                params.put("idNo", user_name.getText().toString());
            } else if (modifyTyep == 3) {
                if (TextUtil.isEmpty(user_name.getText().toString().trim())) {
                    CommonFunction.ShowDialog(context, "昵称姓名不能为空！");
                    return;
                }
                params.put("nickName", user_name.getText().toString());
            }
            // Reached for any type; a value outside 0 to 3 sends an empty JSON object.
            bgyUpdateMemberInfoPresenter.update(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取短信验证码
     */
    private void getMessageCode() {
        // Uses the same phone check as submission; the request is tagged with bizType
        // "modifyMobile".
        if (!Utils.checkInputPhone(this, user_name.getText().toString())) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", user_name.getText().toString());
            jsonObject.put("bizType", "modifyMobile");
            bgySendMessagePresenter.sendMessage(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private ScheduledExecutorService scheduledExecutorService;
    protected int secondTime = 0;

    /**
     * Shutting down any earlier scheduler keeps a single countdown ticking. The first tick fires
     * at once (delay 0) and then every second.
     */
    protected void startTask() {
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
        }
        scheduledExecutorService = Executors
                .newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new TimeTask(), 0, 1, TimeUnit.SECONDS);
    }

    private Handler handler;

    {
        // The instance initializer runs while the activity is constructed, so the Handler binds to
        // that thread's Looper. handleMessage can therefore touch views even though TimeTask posts
        // from the scheduler thread.
        handler = new Handler() {
            @SuppressLint("StringFormatMatches")
            @Override
            public void handleMessage(android.os.Message msg) {
                // After onDestroy clears the flag, any message still queued is ignored.
                if (!isSendHandlerMessage) {
                    return;
                }
                switch (msg.what) {
                    case START_SEND_SMS:
                        // The button shows the value first and then decrements it. Starting at 60,
                        // ticks show 60, 59 … 1; once TimeTask reads 0 it posts
                        // SMS_RETURN_SUCCESS.
                        setSendCodeBtnStyle(false, getResources().getString(R.string.timeout, secondTime));
                        secondTime--;
                        break;
                    case SMS_RETURN_SUCCESS:
                        setSendCodeBtnStyle(true, "获取验证码");
                        // Without this shutdown the scheduler would keep posting
                        // SMS_RETURN_SUCCESS every second.
                        scheduledExecutorService.shutdown();
                        break;
                }
            }
        };
    }

    private class TimeTask implements Runnable {
        @Override
        public void run() {
            // Runs on the scheduler thread and only posts messages; all button changes happen in
            // the Handler.
            if (secondTime <= 0) {
                handler.sendEmptyMessage(SMS_RETURN_SUCCESS);
            } else {
                handler.sendEmptyMessage(START_SEND_SMS);
            }
        }
    }

    /**
     * The switch in the Handler needs compile-time constants. These qualify because they are final
     * with literal initializers, even though they are declared after the initializer block.
     */
    private final int START_SEND_SMS = 0;
    private final int SMS_RETURN_SUCCESS = 1;
    private boolean isSendHandlerMessage = true;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is cleared first, then ticking stops and pending messages are dropped, so
        // nothing updates the button after destruction.
        isSendHandlerMessage = false;
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdownNow();
        }
        handler.removeMessages(START_SEND_SMS);
        handler.removeMessages(SMS_RETURN_SUCCESS);
    }

    protected void setSendCodeBtnStyle(boolean buttonBoolean, String msg) {
        try {
            code_btn.setEnabled(buttonBoolean);
            // The background colour follows the enabled state: theme colour when enabled, divider
            // colour when disabled.
            code_btn.setBackgroundResource(buttonBoolean ? R.color.colorTheme : R.color.calendar_divider);
            code_btn.setText(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetMessage(String msg, boolean success) {
        // Only a non-empty message together with failure counts as an error; a failure with an
        // empty message also starts the countdown.
        if (!TextUtil.isEmpty(msg) && !success) {
            ToastUtil.show(this, msg);
        } else {
            // The enabled state set two lines below lasts only until the Handler processes the
            // first tick, which disables the button and shows 60.
            secondTime = 60;
            startTask();
            setSendCodeBtnStyle(true, "获取验证码");
        }
    }

    @Override
    public void onUpdataMessage(String msg, boolean success) {
        // Uses the same rule as onGetMessage: an empty message on failure is treated as success.
        if (!TextUtil.isEmpty(msg) && !success) {
            ToastUtil.show(this, msg);
        } else {
            if (member != null) {
                if (modifyTyep == 0) {
                    member.name = user_name.getText().toString();
                } else if (modifyTyep == 1) {
                    member.mobile = user_name.getText().toString();
                } else if (modifyTyep == 2) {
                    member.idNo = user_name.getText().toString();
                } else if (modifyTyep == 3) {
                    member.nickName = user_name.getText().toString();
                }
                // The result carries the type under the key "modifyTyep", which differs from the
                // incoming "modifyType" key; callers must read this spelling.
                Intent intent = new Intent();
                intent.putExtra("member", member);
                intent.putExtra("modifyTyep", modifyTyep);
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
            }
        }
    }
}
