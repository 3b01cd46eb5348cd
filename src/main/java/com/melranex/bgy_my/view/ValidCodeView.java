/*
 * A captcha widget that shows a code image and an input box, and checks the typed code through
 * BgyValidCodePresenter. Each image load stamps the current time, and the same timestamp and vtype
 * go into the check request, so the answer stays paired with the image on screen.
 * setCheckCalidListen stores the callback and submits the check at once. The presenter answers
 * through checkValidCode: on success the error text is hidden and the callback runs, and on
 * failure the error is shown and a new image is loaded.
 */
package com.melranex.bgy_my.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_my.ImageTools;
import com.melranex.bgy_my.presenter.BgyValidCodePresenter;

public class ValidCodeView extends LinearLayout implements View.OnClickListener, BgyValidCodePresenter.OnGetMemberListener {
    private ImageView iv_valid;
    private EditText et_valid_code;
    private Context mContext;
    private BgyValidCodePresenter validCodePresenter;
    /**
     * Set on every image load and sent again with the check; it stays 0 until the first load.
     */
    private long timeStamp;
    /**
     * Until setVtype is called, codes are requested for the login scene.
     */
    private String vType = APILOGIN;
    public static final String APILOGIN = "apiLogin"; // 登录
    public static final String APIREGISTER = "apiRegister"; // 注册
    public static final String APIRETRIEVE = "apiRetrieve"; // 重置密码
    public static final String APIRESET = "apiReset"; // 修改密码
    public static final String CANCELLATION = "apiLogOff";//  注销
    private TextView tv_error;
    private CheckValidInterFace checkValidInterFace;

    public ValidCodeView(Context context) {
        this(context, null);
    }

    public ValidCodeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // The layout is attached to this view, but its children are looked up in onFinishInflate.
        LayoutInflater.from(context).inflate(R.layout.layout_valid_code, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        iv_valid = findViewById(R.id.iv_valid);
        et_valid_code = findViewById(R.id.et_valid_code);
        tv_error = findViewById(R.id.tv_error);
        // The presenter is created here, so setCheckCalidListen cannot be called before inflation
        // has finished.
        validCodePresenter = new BgyValidCodePresenter(mContext, null, this);
        iv_valid.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_valid) {
            loadCodeImageView();
        }
    }

    @Override
    public void checkValidCode(HttpBaseParser parser) {
        HZLog.e("httptagsggg", parser.code + "= code");
        // Code 0 is treated as success; any other code counts as a wrong or expired answer.
        if (parser.code == 0) {
            tv_error.setVisibility(View.GONE);
            checkValidInterFace.validSuccess();
        } else {
            HZLog.e("httptagsggg", parser.message);
            tv_error.setVisibility(View.VISIBLE);
            // A failed answer forces a fresh image, which also empties the input.
            loadCodeImageView();
        }
    }

    public void loadCodeImageView() {
        timeStamp = System.currentTimeMillis();
        String httpStr = com.melranex.bgy_comm.CacheManager.getStringValue("url", "https://bigplus.example");
        // For example, with vtype apiLogin and timestamp 12345, the result is the base URL plus
        // /api/auth/validcode?vtype=apiLogin&rmd=12345.
        String url = httpStr + "/api/auth/validcode" + "?vtype=" + getvType() + "&rmd=" + timeStamp;
        ImageTools.loadValidImage(mContext, url, iv_valid);
        // The old answer is cleared so it is not submitted against the new image.
        et_valid_code.setText("");
    }

    public void setVtype(String vtype) {
        this.vType = vtype;
        // The code depends on vtype, so changing it reloads the image at once.
        loadCodeImageView();
    }

    public String getvType() {
        return vType;
    }

    public interface CheckValidInterFace {
        void validSuccess();
    }

    public void setCheckCalidListen(CheckValidInterFace listen) {
        this.checkValidInterFace = listen;
        // The callback is stored before the request goes out, so it is already set when the
        // presenter calls checkValidCode back.
        validCodePresenter.checkValidCode(timeStamp, getvType(), et_valid_code.getText().toString());
    }
}
