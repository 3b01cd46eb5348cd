/*
 * Stand-in for the Mob ShareSDK sign-in and share service (cn.sharesdk, com.mob), which no registry
 * serves. A sign-in/share service is not rebuilt: every action reports to the platform's listener as
 * cancelled, unless a test's own ShareSDK.setNextResult call sets the next outcome.
 */
package cn.sharesdk.framework;

/** The user signed in on a platform. */
public class PlatformDb {

    private final String userId;
    private final String userName;
    private final String userIcon;
    private final String userGender;

    public PlatformDb(String userId, String userName, String userIcon, String userGender) {
        this.userId = userId;
        this.userName = userName;
        this.userIcon = userIcon;
        this.userGender = userGender;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserGender() {
        return userGender;
    }
}
