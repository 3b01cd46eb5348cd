/*
 * Logs in again with the mobile number and password cached under "loginInformation", and reports
 * the result to an OnLoginListener. The constructor builds a BgyLoginPresenter with no dialog and
 * starts the login at once, so creating the object is the whole call. On success, the returned
 * access token is set on the application and the member info is cached as JSON before the listener
 * hears onSuccess. A failure is forwarded as onFailed.
 */
package com.melranex.bgy_http;

import android.content.Context;

import com.melranex.BgyApplication;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.bgy_comm_city.JackJsonUtils;
import com.melranex.bgy_comm.bgy_comm_entity.OnLoginListener;
import com.melranex.bgy_my.entity.GusetInfo;
import com.melranex.bgy_my.presenter.BgyLoginPresenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Package com.melranex.bgy_http
 * FileName：AutoLoginRequest
 * Description:自动登录
 */
public class AutoLoginRequest implements BgyLoginPresenter.OnGetMemberListener {
    private OnLoginListener loginListener;
    private BgyLoginPresenter bgyLoginPresenter;

    public AutoLoginRequest(Context context, OnLoginListener loginListener) {
        this.loginListener = loginListener;
        // Null dialog means the background re-login shows no progress indicator.
        bgyLoginPresenter = new BgyLoginPresenter(context, null, this);
        subMit();
    }


    /** 获取登录参数 */
    private void subMit() {
        // With nothing cached, no request is sent and the listener is never called.
        String loginInformation = CacheManager.getStringValue("loginInformation", "");
        if (!TextUtil.isEmpty(loginInformation)) {
            try {
                JSONObject jsonObject = new JSONObject(loginInformation);
                // optString returns an empty string for a missing key, so a missing field becomes
                // an empty entry in the rewritten cache.
                String mobile = jsonObject.optString("mobile");
                String password = jsonObject.optString("password");
                final JSONObject jb = jsonObject;


                jb.put("mobile", mobile);
                jb.put("password", password);

                CacheManager.setStringValue("loginInformation", jb.toString());

                // Both credentials must be non-empty; otherwise the cache is rewritten but no
                // login request is made and the listener hears nothing.
                if (!TextUtil.isEmpty(mobile) && !TextUtil.isEmpty(password)) {
                    bgyLoginPresenter.login(jb);
                }

            } catch (JSONException e) {
                // Malformed cached JSON is only printed; no callback reaches the listener.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onGetMember(GusetInfo gusetInfo) {
        HZLog.e("Login", "onGetMember");
        // With no listener, neither the token nor the user info is stored.
        if (loginListener != null) {
            BgyApplication.getInstance().setAccess_token(gusetInfo.access_token);
            CacheManager.setStringValue(CacheManager.USER_INFO, JackJsonUtils.toJson(gusetInfo));

            loginListener.onSuccess();
        } else {
            HZLog.e("Login", "onGetMember空");
        }
    }

    @Override
    public void onGetMemberFailded(String failedMessage) {
        HZLog.e("Login", "onGetMemberFailded");
        if (loginListener != null) {
            loginListener.onFailed();
        } else {
            HZLog.e("Login", "onGetMemberFailded空");
        }
    }
}
