/*
 * Holds process-wide static flags for the app's lock verification. setIsActive is the main entry:
 * moving to the background stamps the time and flags an auto-delete refresh, and returning to the
 * foreground after at least 3 minutes sets lock verification to required again. The other flags
 * are plain getters and setters with no logic.
 */
package com.melranex.bgy_comm;

public class Common {
    private static boolean isCurrentNeedLockVerify = true;
    private static boolean isActive = true;
    private static boolean isStartLockVerify;
    private static boolean isNeedRefreshAutoDelete;
    /**
     * 60 * 3 * 1000 = 180000 milliseconds, compared against time spent in the background.
     */
    private static int  MAX_BACKGROUND_NEED_VERIFY_TIME = 60 * 3 * 1000;  //当App被设置成后台的超过3分钟，则需要验证;
    /**
     * 0 means no pending background period; setIsActive sets it on going inactive and clears it on
     * coming back.
     */
    public static long backgroundTime;

    public static void setIsCurrentNeedLockVerify(boolean isLock) {
        isCurrentNeedLockVerify = isLock;
    }

    public static boolean isActive() {
        return isActive;
    }

    public static void setIsActive(boolean active) {
        isActive = active;
        HZLog.i("jinxia","isActive = "+isActive+",backgroundTime = "+backgroundTime);
        // Every switch to inactive marks the auto-delete data for refresh and restarts the
        // background timer.
        if (!isActive) {
            setIsNeedRefreshAutoDelete(true);
            backgroundTime = System.currentTimeMillis();
        } else {
            // Guards against activation without a recorded background time, for example a repeat
            // setIsActive(true), which then changes nothing.
            if (backgroundTime > 0) {
                long time = System.currentTimeMillis() - backgroundTime;
                HZLog.i("jinxia","isActive = "+isActive+",time = "+time);
                // Reset before comparing so a later activation is not measured from the same
                // timestamp.
                backgroundTime = 0;
                // For example, 200000 ms in the background exceeds 180000 and requires
                // verification; 100000 ms leaves the current flag unchanged.
                if (time >= MAX_BACKGROUND_NEED_VERIFY_TIME) {
                    //如果切到后台超过设置的最大允许后台时间 且为返回前台，则应重置为需要验证
                    setIsCurrentNeedLockVerify(true);
                }
            }
        }
    }

    public static boolean isStartLockVerify() {
        return isStartLockVerify;
    }

    public static void setIsStartLockVerify(boolean isStart) {
        isStartLockVerify = isStart;
    }

    public static boolean isNeedRefreshAutoDelete() {
        return isNeedRefreshAutoDelete;
    }

    public static void setIsNeedRefreshAutoDelete(boolean needRefreshAutoDelete) {
        isNeedRefreshAutoDelete = needRefreshAutoDelete;
    }
}
