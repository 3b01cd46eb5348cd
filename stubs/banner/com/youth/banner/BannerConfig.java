/*
 * Stand-in for the youth Banner library's BannerConfig (com.youth.banner), a library that no
 * registry serves (not served on Maven Central): banner styles for Banner.setBannerStyle.
 */
package com.youth.banner;

public class BannerConfig {
    /** No indicator; any other style shows a "position/count" counter. */
    public static final int NOT_INDICATOR = 0;
}
