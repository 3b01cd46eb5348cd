/*
 * Mutable holder for the title, text, link and image path of one share. It is passed to
 * ShareManager.showShare and from there to ShareDialog.
 */
package com.melranex.share;

/**
 * 分享的内容
 */
public class ShareData {

    private String shareTitle;
    private String shareText;
    private String shareUrl;
    /**
     * Stores a path string, not the image bytes.
     */
    private String shareImgPath;

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareImgPath() {
        return shareImgPath;
    }

    public void setShareImgPath(String shareImgPath) {
        this.shareImgPath = shareImgPath;
    }
}
