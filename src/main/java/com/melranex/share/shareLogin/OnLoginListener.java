/*
 * Callbacks for LoginApi: onLogin accepts or rejects the raw profile, and onRegister then gets the
 * filled UserInfo.
 */
package com.melranex.share.shareLogin;

import java.util.HashMap;

public interface OnLoginListener {
    public boolean onLogin(String platform, HashMap<String, Object> res);
    public boolean onRegister(UserInfo info);
}
