/*
 * Stand-in for the Mob ShareSDK sign-in and share service (cn.sharesdk, com.mob), which no registry
 * serves. A sign-in/share service is not rebuilt: every action reports to the platform's listener as
 * cancelled, unless a test's own ShareSDK.setNextResult call sets the next outcome.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
