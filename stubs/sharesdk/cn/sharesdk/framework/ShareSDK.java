/*
 * Stand-in for the Mob ShareSDK sign-in and share service (cn.sharesdk, com.mob), which no registry
 * serves. A sign-in/share service is not rebuilt: every action reports to the platform's listener as
 * cancelled, unless a test's own ShareSDK.setNextResult call sets the next outcome.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public class ShareSDK {

    /** The outcome of a platform action: a completion (user, res). */
    static final class Outcome {
        final PlatformDb user;
        final HashMap<String, Object> res;

        Outcome(PlatformDb user, HashMap<String, Object> res) {
            this.user = user;
            this.res = res;
        }
    }

    private static Outcome next;

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    /** Test hook: the next action completes; a sign-in signs user in and hands over res. */
    public static synchronized void setNextResult(PlatformDb user, HashMap<String, Object> res) {
        next = new Outcome(user, res == null ? new HashMap<String, Object>() : res);
    }

    /** Takes the outcome set for the next action; null (cancelled) when none was set. */
    static synchronized Outcome takeOutcome() {
        Outcome outcome = next;
        next = null;
        return outcome;
    }
}
