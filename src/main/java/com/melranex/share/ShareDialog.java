/*
 * Shows a list dialog of share targets. On a choice, it builds share parameters from ShareData and
 * hands them to the chosen ShareSDK platform, and this object also receives that platform's result
 * callbacks, each answered with a toast.
 */
package com.melranex.share;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.melranex.bgy_comm.ToastUtil;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * 分享面板：选择微信或QQ后由分享SDK分享，结果以提示告知
 */
public class ShareDialog implements DialogInterface.OnClickListener, PlatformActionListener {

    /**
     * Indexed by the tapped item's position, so its order must match the labels in show(): 0 is
     * WeChat, 1 is QQ.
     */
    private static final String[] PLATFORMS = {Wechat.NAME, QQ.NAME};

    private final Context context;
    private final ShareData shareData;

    public ShareDialog(Context context, ShareData shareData) {
        this.context = context;
        this.shareData = shareData;
    }

    public void show() {
        new AlertDialog.Builder(context).setTitle("分享到").setItems(new String[]{"微信好友", "QQ"}, this)
                .setNegativeButton("取消", null).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(shareData.getShareTitle());
        params.setText(shareData.getShareText());
        params.setUrl(shareData.getShareUrl());
        params.setImagePath(shareData.getShareImgPath());
        // which is the tapped item's index into PLATFORMS. Registering this object as the listener
        // routes the share result to the three callbacks below.
        Platform platform = ShareSDK.getPlatform(PLATFORMS[which]);
        platform.setPlatformActionListener(this);
        platform.share(params);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        ToastUtil.show(context, "分享成功");
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        ToastUtil.show(context, "分享失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        ToastUtil.show(context, "分享已取消");
    }
}
