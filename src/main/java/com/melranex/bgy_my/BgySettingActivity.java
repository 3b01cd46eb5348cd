/*
 * Shows account settings: logout, cache clearing, an about page in a web view and account
 * security, all through one click listener that picks the action by view id. Logging out asks for
 * confirmation first. It then clears the cached user and guest data, posts a LoginOutData event
 * for subscribers, deletes WebView storage and finishes with RESULT_OK. Clearing the cache deletes
 * everything inside the app cache directory recursively but keeps the directory itself.
 */
package com.melranex.bgy_my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebStorage;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.APKVersionCodeUtils;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.DialogTools;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_comm.bgy_comm_view.ActionBar;
import com.melranex.bgy_my.entity.GusetInfo;
import com.melranex.bgy_my.entity.LoginOutData;
import com.melranex.bgy_webview.BgyWebViewActivity;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class BgySettingActivity extends AbstractBaseActivity implements View.OnClickListener{

    private Button modity_btn;
    private LinearLayout act_preson_info_edit_phone_layout;//清除缓存

    private LinearLayout bgy_own_ll;//关于碧家

    private TextView act_preson_info_edit_version_tv;

    private View act_preson_aq_layout;

    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bgy_setting_activity);
        initView();
        initListener();
    }

    private void initView() {
        modity_btn = findViewById(R.id.modity_btn);
        act_preson_info_edit_phone_layout = findViewById(R.id.act_preson_info_edit_phone_layout);
        bgy_own_ll = findViewById(R.id.bgy_own_ll);
        act_preson_info_edit_version_tv = findViewById(R.id.act_preson_info_edit_version_tv);
        act_preson_aq_layout = findViewById(R.id.act_preson_aq_layout);
        // Appends the installed version name from APKVersionCodeUtils to the app name.
        act_preson_info_edit_version_tv.setText("碧家" + APKVersionCodeUtils.getVerName(this));
    }

    private void initListener() {
        modity_btn.setOnClickListener(this);
        act_preson_info_edit_phone_layout.setOnClickListener(this);
        bgy_own_ll.setOnClickListener(this);
        act_preson_aq_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.act_preson_password_set_layout){
            gotoBgyModifyPasswordActivity();
        }else if(v.getId() == R.id.modity_btn){
            DialogTools.Instance().getDialogForCustomView(BgySettingActivity.this,
                    null,"温馨提示", "确认退出当前账号？", "取消", null, "退出",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Wipes the cached user info and login information, then the guest
                            // data and its instance, before this screen reports the logout.
                            CacheManager.setStringValue(CacheManager.USER_INFO,"");
                            CacheManager.setStringValue("loginInformation",null);
                            GusetInfo.clearGuestInfo();
                            GusetInfo.setInstanceNull();
                            Intent intent = new Intent();
                            // The loginOut flag goes on this activity's own intent through
                            // setIntent; the result is set without data.
                            intent.putExtra("loginOut", true);
                            setIntent(intent);
                            setResult(RESULT_OK);
                            //通知退出登录
                            EventBus.getDefault().post(new LoginOutData());
                            //去除webview在本地的缓存
                            WebStorage.getInstance().deleteAllData();
                            finish();
                        }
                    }).show();
        }else if(v.getId() == R.id.act_preson_info_edit_phone_layout){
            // Empties the cache directory returned by getCacheDir and confirms with a toast.
            deleteFiles(getCacheDir());
            ToastUtil.show(this,"清除成功");
        }else if(v.getId() == R.id.bgy_own_ll){
            // The base address comes from the cached "url" value, with a built-in fallback, and
            // the about path is appended to it.
            gotoWebViewActivity(
                    CacheManager.getStringValue("url","https://app.example") + "/h5/member/about");
        }else if(v.getId() == R.id.act_preson_aq_layout){
            startActivity(new Intent(this,AccountSecurityActivity.class));
        }
    }

    /** 删掉目录里的文件和子目录（清除缓存：图片和网页的缓存都在缓存目录下） */
    private void deleteFiles(File dir) {
        // listFiles returns null for a plain file or an unreadable directory, and that ends the
        // recursion.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Children are removed before the entry itself because File.delete fails on a
                // non-empty directory; the starting directory is never deleted.
                deleteFiles(file);
                file.delete();
            }
        }
    }

    private void gotoBgyModifyPasswordActivity() {
        Intent intent = new Intent(this,BgyModifyPasswordActivity.class);
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.activity_back_in,R.anim.activity_back_out);
    }

    private void gotoWebViewActivity(String url){
        Intent intent = new Intent(this, BgyWebViewActivity.class);
        // The page address is passed under the BgyWebViewActivity.BGYURL key.
        intent.putExtra(BgyWebViewActivity.BGYURL, url);
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
    }

}
