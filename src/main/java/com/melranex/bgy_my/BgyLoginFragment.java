/*
 * Shows a password login dialog that collects a phone number, a password and an image captcha,
 * checks the captcha first and sends the login request only after it passes. A login tap goes
 * through an optional privacy-consent popup into subMit, which builds the shared jsonObject.
 * BgyValidCodePresenter answers in checkValidCode, which hands that same object to
 * BgyLoginPresenter, whose result arrives in onGetMember or onGetMemberFailded. The captcha is
 * keyed by timeStamp, so the code must be checked against the most recent loadCodeImageView call.
 * Registration, password reset and dynamic-password login run as child activities whose results
 * refill the fields or finish the login, and EventBus events can do the same.
 */
package com.melranex.bgy_my;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.melranex.BgyApplication;
import com.melranex.R;
import com.melranex.alipay.Base64;
import com.melranex.bgy_comm.BaseDialogFragment;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.CommonFunction;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_comm.bgy_comm_city.JackJsonUtils;
import com.melranex.bgy_comm.bgy_comm_entity.OnLoginListener;
import com.melranex.bgy_comm.bgy_comm_view.ActionBar;
import com.melranex.bgy_comm.statusutil.StatusUtils;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_my.entity.GusetInfo;
import com.melranex.bgy_my.entity.LoginData;
import com.melranex.bgy_my.presenter.BgyLoginPresenter;
import com.melranex.bgy_my.presenter.BgyValidCodePresenter;
import com.melranex.popwindow.FristLoginDialog;
import com.melranex.popwindow.PrivacyPopWindow;
import com.melranex.share.shareLogin.LoginApi;
import com.melranex.share.shareLogin.UserInfo;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener, text watcher and callback target for both presenters, so
 * every step of the login round trip returns to this class.
 */
public class BgyLoginFragment extends BaseDialogFragment implements View.OnClickListener, BgyLoginPresenter.OnGetMemberListener, BgyValidCodePresenter.OnGetMemberListener, TextWatcher {
    private EditText user_name;
    private EditText user_psw;
    private EditText et_valid_code;
    private String phone;
    private String password;
    private Button forget_btn;
    private Button login_btn;
    private Button service_btn;
    private View view;
    private ActionBar actionBar;
    private ImageView eye_btn;
    private boolean showPasswordSign;
    /**
     * Set only through getInstance; while it is null, onGetMember does nothing and a failure skips
     * both the listener call and the captcha refresh.
     */
    private OnLoginListener loginListener;
    private BgyLoginPresenter bgyLoginPresenter;
    private BgyValidCodePresenter validCodePresenter;
    /**
     * Built by subMit, reused as the login body once the captcha passes, and later cached as
     * "loginInformation"; it holds the hashed password, not the typed one.
     */
    private JSONObject jsonObject;
    /**
     * One progress dialog, shared by both presenters and the third-party login.
     */
    private Dialog dialog;
    private TextView tv_qqlogin;
    private TextView tv_wxlogin;
    private ImageView iv_valid;
    private TextView tv_error;
    /**
     * Millisecond time of the latest captcha image request; it is both the rmd query value and the
     * key sent with the typed code.
     */
    private long timeStamp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: initDialog precedes initPresenter because the presenters receive the
        // dialog, getBundleData precedes initData so the fields can be prefilled, and initView
        // precedes initListener because listeners attach to the views it finds.
        view = inflater.inflate(R.layout.activity_login, null);
        // Paired with the unregister in onDestroy; the two @Subscribe methods below receive
        // LoginData and String events.
        EventBus.getDefault().register(this);
        initDialog();
        getBundleData();
        initView();
        initData();
        initListener();
        initPresenter();
        return view;
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Uses the same "mobile" and "password" keys as the register and forget-password
            // results, so both feed the same prefill in initData.
            phone = bundle.getString("mobile");
            password = bundle.getString("password");
        }
    }

    private void initDialog() {
        // The null guard keeps a single dialog if the view is created again.
        if (dialog == null) {
            dialog = CommonFunction.ShowProgressDialog(activity);
        }
    }

    private void initView() {
        StatusUtils.initState((LinearLayout) view.findViewById(R.id.ll_bar), getActivity());
        forget_btn = (Button) view.findViewById(R.id.forget_btn);
        actionBar = (ActionBar) view.findViewById(R.id.actionBar);
        user_name = (EditText) view.findViewById(R.id.user_name);
        user_psw = (EditText) view.findViewById(R.id.user_psw);
        login_btn = (Button) view.findViewById(R.id.login_btn);
        service_btn = (Button) view.findViewById(R.id.service_btn);
        eye_btn = (ImageView) view.findViewById(R.id.eye_btn);
        tv_qqlogin = (TextView) view.findViewById(R.id.tv_qqlogin);
        tv_wxlogin = (TextView) view.findViewById(R.id.tv_wxlogin);
        et_valid_code = view.findViewById(R.id.et_valid_code);
        iv_valid = view.findViewById(R.id.iv_valid);
        tv_error = view.findViewById(R.id.tv_error);
        // Because initData fills the fields before initListener adds the watchers, prefilled
        // arguments alone leave the button disabled until a field is edited.
        login_btn.setEnabled(false);
        actionBar.setFragment(this);
        actionBar.setOnClickActionListener(getOnActionClick());
    }

    private void initPresenter() {
        bgyLoginPresenter = new BgyLoginPresenter(activity, dialog, this);
        validCodePresenter = new BgyValidCodePresenter(activity, dialog, this);
    }

    private void initData() {
        // Null or empty values leave a field untouched, so a result carrying only a mobile keeps
        // whatever password is already typed.
        if (!TextUtil.isEmpty(phone)) {
            user_name.setText(phone);
        }
        if (!TextUtil.isEmpty(password)) {
            user_psw.setText(password);
        }
    }

    private void loadCodeImageView() {
        // Each load takes a new time; if the image is tapped twice, only the second value matches
        // the picture shown and is the one sent by subMit.
        timeStamp = System.currentTimeMillis();

        String baseUrl = CacheManager.getStringValue("url", "https://service.example");
        String realUrl = baseUrl + "/api/auth/validcode?vtype=apiLogin&rmd=" + timeStamp;
        ImageTools.loadValidImage(activity, realUrl, iv_valid);
        // The typed code belonged to the previous image, so it is cleared.
        et_valid_code.setText("");
    }

    /**
     * toolbar中右边按钮，跳转注册
     */
    private View.OnClickListener getOnActionClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration uses request code 0, like forgot password, so both return through
                // the same prefill branch of onActivityResult.
                gotoRigisterActivity();
            }
        };
    }

    /**
     * 为控件设置事件监听器
     */
    private void initListener() {
        forget_btn.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        service_btn.setOnClickListener(this);
        eye_btn.setOnClickListener(this);
        user_name.addTextChangedListener(this);
        user_psw.addTextChangedListener(this);
        tv_qqlogin.setOnClickListener(this);
        tv_wxlogin.setOnClickListener(this);
        iv_valid.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.forget_btn) {
            gotoBgyForgetActivity();
        } else if (v.getId() == R.id.login_btn) {
            // Until the "agree" flag is true, each login tap covers the form with a full-screen
            // overlay and shows the privacy popup; agree submits and removes the overlay, cancel
            // only removes it. The flag is not written in this class.
            if (!CacheManager.getBooleanValue("agree", false)) {
                final View login_view = LayoutInflater.from(activity).inflate(R.layout.layout_login_view, null);
                login_view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                ((ViewGroup) view).addView(login_view);
                PrivacyPopWindow privacyPopWindow = new PrivacyPopWindow(activity, login_btn);
                privacyPopWindow.show();
                privacyPopWindow.setPrivacyOnClick(new PrivacyPopWindow.PrivacyOnClick() {
                    @Override
                    public void agree() {
                        subMit();
                        ((ViewGroup) view).removeView(login_view);
                    }

                    @Override
                    public void cancel() {
                        ((ViewGroup) view).removeView(login_view);
                    }
                });
            } else {
                subMit();
            }
        } else if (v.getId() == R.id.service_btn) {
            gotoBgyDynPasswordActivity();
        } else if (v.getId() == R.id.eye_btn) {
            // Switches the field between visible and hidden password input; the selected state
            // lets the eye icon reflect the mode.
            showPasswordSign = !showPasswordSign;
            user_psw.setInputType(showPasswordSign ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            eye_btn.setSelected(showPasswordSign);
        } else if (v.getId() == R.id.tv_qqlogin) {
            login(QQ.NAME);
        } else if (v.getId() == R.id.tv_wxlogin) {
            login(Wechat.NAME);
        } else if (v.getId() == R.id.iv_valid) {
            loadCodeImageView();
        }
    }

    /**
     * 第三方平台登陆
     *
     * @param platform String 平台名称
     */
    private void login(String platform) {
        // The progress dialog is shown before third-party authorization, and in this listener only
        // onRegister dismisses it.
        dialog.show();

        LoginApi api = new LoginApi();
        //设置登陆的平台后执行登陆的方法
        api.setPlatform(platform);
        api.setOnLoginListener(new com.melranex.share.shareLogin.OnLoginListener() {
            public boolean onLogin(String platform, HashMap<String, Object> res) {
                // onLogin only logs the platform result and returns true.
                HZLog.e("onLogin", "platform = " + platform + "res = " + res.toString());
                return true;
            }

            public boolean onRegister(UserInfo info) {
                HZLog.e("onLogin", "info = " + info.toString());
                dialog.dismiss();
                return true;
            }
        });
        api.login(getActivity(), dialog);
    }

    /**
     * 忘记密码
     */
    private void gotoBgyForgetActivity() {
        startActivityForResult(new Intent(activity, BgyForgetActivity.class), 0);
    }

    /**
     * 动态密码登录
     */
    private void gotoBgyDynPasswordActivity() {
        // Request code 1 marks the dynamic-password flow, whose result carries "loginSuccess"
        // instead of credentials.
        startActivityForResult(new Intent(getActivity(), BgyDynPasswordActivity.class), 1);
    }

    /**
     * 注册
     */
    private void gotoRigisterActivity() {
        startActivityForResult(new Intent(getActivity(), BgyRegisterActivity.class), 0);
    }

    public static BgyLoginFragment getInstance(OnLoginListener listener, Bundle bundle) {
        BgyLoginFragment bgyLoginFragment = new BgyLoginFragment();
        bgyLoginFragment.loginListener = listener;
        bgyLoginFragment.setArguments(bundle);
        return bgyLoginFragment;
    }

    /**
     * 提交数据
     */
    private void subMit() {
        // Checks run in order: phone format, empty password, password rule, empty captcha. Each
        // failure shows its own message and returns before anything is sent.
        if (!Utils.checkInputPhone(activity, user_name.getText().toString())) {
            return;
        }
        if (TextUtil.isEmpty(user_psw.getText().toString())) {
            CommonFunction.ShowDialog(activity, "密码不能为空！");
            return;
        }
        if (!Utils.checkInputPasswordLogin(activity, user_psw.getText().toString())) {
            return;
        }
        if (TextUtil.isEmpty(et_valid_code.getText().toString())) {
            CommonFunction.ShowDialog(activity, "验证码不能为空！");
            return;
        }
        jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", user_name.getText().toString().trim());
            // The trimmed password's bytes are Base64-encoded and the MD5 of that text is sent.
            jsonObject.put("password", Utils.getMD5(Base64.encode(user_psw.getText().toString().trim().getBytes())));
            // No login is sent here; checkValidCode sends jsonObject only after the server accepts
            // the code for this timeStamp.
            validCodePresenter.checkValidCode(timeStamp, "apiLogin", et_valid_code.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled: code 0 (register or forget) brings back credentials to
        // prefill, code 1 (dynamic password) brings back a success flag.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 0) {
                if (data != null) {
                    phone = data.getStringExtra("mobile");
                    password = data.getStringExtra("password");
                    initData();
                }
            } else if (requestCode == 1) {
                // A true flag notifies the listener and closes this dialog, since the child
                // activity already completed the login.
                boolean isLogin = data.getBooleanExtra("loginSuccess", false);
                if (loginListener != null) {
                    if (isLogin) {
                        // 登录成功，通知到主页面
                        if (loginListener != null) {
                            loginListener.onSuccess();
                            dismiss();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The captcha reloads every time the fragment resumes, including after a child activity
        // returns, so a fresh code is always required then.
        loadCodeImageView();
    }

    @Override
    public void onGetMember(GusetInfo gusetInfo) {
        if (loginListener != null) {
            // The outcome depends on CacheManager.isContainsNumber for the trimmed mobile: true
            // stores the request, the user info JSON and the access token, then reports success
            // and closes; false opens the first-login dialog in "sms" mode with that number and
            // keeps this fragment open.
            if (CacheManager.isContainsNumber(user_name.getText().toString().trim())) {
                // 登录成功，通知到主页面
                CacheManager.setStringValue("loginInformation", jsonObject.toString());
                CacheManager.setStringValue(CacheManager.USER_INFO, JackJsonUtils.toJson(gusetInfo));
                BgyApplication.getInstance().setAccess_token(gusetInfo.access_token);
                loginListener.onSuccess();
                dismiss();
            } else {
                new FristLoginDialog().Build(getContext()).setType("sms").setNumber(user_name.getText().toString().trim()).show();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        HZLog.e("tag", "onDismss");
        // "LoginDismiss" is posted whenever the dialog closes, after success or on a plain close;
        // this class's String handler reacts only to "loginsuccessful".
        EventBus.getDefault().post("LoginDismiss");
    }

    @Override
    public void onGetMemberFailded(String error) {
        if (loginListener != null) {
            // With a listener present, failure is reported and a new captcha is loaded; the error
            // toast appears whenever the message is non-empty.
            loginListener.onFailed();
            loadCodeImageView();
        }
        if (!TextUtil.isEmpty(error)) {
            ToastUtil.show(activity, error);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Enabled only when both trimmed fields are non-empty, so a password of only spaces keeps
        // it disabled. The captcha field is not watched; subMit catches an empty code.
        if (!TextUtils.isEmpty(user_name.getText().toString().trim())
                && !TextUtils.isEmpty(user_psw.getText().toString().trim())) {
            login_btn.setEnabled(true);
        } else {
            login_btn.setEnabled(false);
        }
    }

    @Override
    public void checkValidCode(HttpBaseParser parser) {
        // A code of 0 means the captcha passed, so the error hides and the login request goes out
        // with the object subMit built.
        if (parser.code == 0) {
            tv_error.setVisibility(View.GONE);
            bgyLoginPresenter.login(jsonObject);
        } else {
            // On rejection the error shows and a new image loads, which also clears the typed
            // code.
            tv_error.setVisibility(View.VISIBLE);
            loadCodeImageView();
        }
    }

    @Subscribe
    public void onEvent(LoginData event) {
        // Setting the text fires afterTextChanged, so the login button state follows the filled
        // fields.
        user_name.setText(event.getMobile());
        user_psw.setText(event.getPassword());
    }

    @Subscribe
    public void onEvent(final String message) {
        // This path caches the request and finishes the login without the user-info and token
        // steps that onGetMember performs.
        if (message.equals("loginsuccessful")) {
            CacheManager.setStringValue("loginInformation", jsonObject.toString());
            loginListener.onSuccess();
            dismiss();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super so no bus event reaches the fragment during teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
