package com.melranex.share;

import android.content.Context;
import android.content.Intent;

/**
 * 分享：标题、内容和链接交给系统的分享面板
 */
public class ShareManager {

    public static void showShare(Context context, ShareData shareData) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, shareData.getShareTitle());
        intent.putExtra(Intent.EXTRA_TEXT, shareData.getShareText() + " " + shareData.getShareUrl());
        context.startActivity(Intent.createChooser(intent, shareData.getShareTitle()));
    }
}
