/*
 * Stand-in for the Mob ShareSDK sign-in and share service (cn.sharesdk, com.mob), which no registry
 * serves. A sign-in/share service is not rebuilt: every action reports to the platform's listener as
 * cancelled, unless a test's own ShareSDK.setNextResult call sets the next outcome.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";
}
