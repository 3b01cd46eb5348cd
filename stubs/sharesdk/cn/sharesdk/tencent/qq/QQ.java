/*
 * Stand-in for the Mob ShareSDK sign-in and share service (cn.sharesdk, com.mob), which no registry
 * serves. A sign-in/share service is not rebuilt: every action reports to the platform's listener as
 * cancelled, unless a test's own ShareSDK.setNextResult call sets the next outcome.
 */
package cn.sharesdk.tencent.qq;

public class QQ {

    public static final String NAME = "QQ";
}
