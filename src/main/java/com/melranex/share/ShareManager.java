/*
 * Opens the share panel for the given content. Each call builds a new ShareDialog and shows it.
 */
package com.melranex.share;

import android.content.Context;

/**
 * 分享：弹出分享面板，选择平台后分享标题、内容、链接和图片
 */
public class ShareManager {

    public static void showShare(Context context, ShareData shareData) {
        new ShareDialog(context, shareData).show();
    }
}
