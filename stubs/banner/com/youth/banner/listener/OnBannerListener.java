/*
 * Stand-in for the youth Banner library's OnBannerListener (com.youth.banner), a library that no
 * registry serves (not served on Maven Central): told the position of a tapped image.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
