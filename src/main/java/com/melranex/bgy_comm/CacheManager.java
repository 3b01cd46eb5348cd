/*
 * Persists app settings and cached values as key/value pairs in one private SharedPreferences file
 * named by FILE_NAME, with the public constants acting as keys. Every accessor reads or writes
 * through the static context, which only the constructor sets, so one instance must be created
 * before any static method is called. Typed getters return the caller's default when a key is
 * absent, and setters write synchronously with commit(). Higher-level helpers build on these
 * primitives: a comma-separated recently viewed hotel list capped at 50 ids, per-id popup flags,
 * and a string set of login numbers.
 */
package com.melranex.bgy_comm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class CacheManager {

    /**
     * Name of the single preferences file that every getter and setter in this class opens, so all
     * keys share one namespace and must not collide.
     */
    public static final String FILE_NAME = "htinns";

    /**
     * Shared by all static methods; stays null until an instance is constructed, and each later
     * construction replaces the value for every caller.
     */
    private static Context context;

    public static String USER_INFO = "USER_INFO";

    public static String LOGIN_INFO = "login_info";

    /**
     * 城市列表的缓存KEY
     */
    public static final String CITY_DATA = "CITY_DATA";

    /**
     * Key for the version stored alongside the cached city list under CITY_DATA.
     */
    public static final String CITY_CACHE_VERSION = "cityCacheVersion";

    /**
     * 亚高城市列表的缓存KEY
     */
    public static final String YAGAO_CITY_DATA = "YAGAOCITY_DATA";
    /*--------------------------全量酒店版本开始-----------------------------*/
    /*
    *启动APP之后从后台接口获取所有的城市数据缓存版本号
    */
    public static final String CITY_ALLADDRESSVERSION = "cityAllAddressVersion";
    /*
     *启动APP之后从后台接口获取所有的城市数据缓存
     */
    public static final String CITY_ALLADDRESSCITYLIST = "cityAllAddresslist";

    /*--------------------------全量酒店版本结束----------------------------*/

    public static final String JPUSH_USERID = "jpush_userid";
    public static final String JPUSH_CHANNELID = "jpush_channelid";
    public static final String ISROOT = "isRoot";
    /**
     * 极光推送所需用到的缓存
     */
    public static final String PUSH_USERID = "push_userid";
    public static final String PUSH_APPID = "push_appid";
    public static final String PUSH_CHANNELID = "push_channelid";

    public static final String HOME_MY_APP = "homeMyApp";

    public static final String HOME_DATA = "homedata";
    public static final String HOME_INDEX_DATA = "homeIndexData";

    /**
     * 集团app版本号
     */
    public static final String VERSIONNAME = "versionname";


    /**
     * 最后一次操作的城市
     */
    public static final String LAST_CITY = "LAST_CITY";

    /**
     * 集新中亚高
     */
    public static final String JXLAST_CITY = "JX_LAST_CITY";
    public static final String YAGAOLAST_CITY = "YAGAO_LAST_CITY";

    /**
     * 自动登陆
     */
    public static final String AUTO_LOGIN = "AUTO_LOGIN";
    /**
     * 首页的广告提示
     */
    public static final String HOME_PROMOTION = "HOME_PROMOTION";
    public static final String IS_FIRST_IN_APP = "isFirstInApp";

    public static final String AGREE = "agree";


    public static final String APPCONFIG = "APPCONFIG";
    public static final String NORMAL_PROMOTION = "NORMAL_PROMOTION";


    /**
     * 首页品牌数据缓存
     */
    public static final String HOME_BRAND_DATA = "homeBrandData";

    public static final String HTRIP_IS_SHOW_RED_CIRCLE = "isShowHtripRedCircle";

    public static final String HTRIP_DATA_INFO = "htripDataInfo";


    /**
     * H订单总个数
     */
    public static final String HTRIP_ORDER_SUMMARY = "htripOrderSummery";


    ///发票抬头
    public static final String InvoiceTitle = "InvoieTitle";


    //私人/////公司 类型
    public static final String INVOICE_TITLE_ORDINARY = "invoiceTitleOrdinary";
    public static final String INVOICE_TITLE_PRIVATE = "invoiceTitlePrivate";

    ///纳税人识别码(公司类型才有)
    public static final String InvoiceCode = "InvoiceCode";
    //收件地址
    public static final String InvoiceAddress = "InvoiceAddress";
    public static final String IsSelectInvoice = "IsSelectInvoice";
    public static final String SelectInvoice = "SelectInvoice";
    //后台验证码数据
    public static final String ImgcaptchaByte = "ImgcaptchaByte";
    public static final String ImgcaptchaType = "ImgcaptchaType";


    //是否需要更新广告图
    public static final String IsNeedUpdateAdvertisingsPicture = "IsNeedUpdateAdvertisingsPicture";
    //保存 当前广告图片地址,与本地缓存的图片地址 是否相同
    public static final String Current_AdvertisingsPicture_Url = "Current_AdvertisingsPicture_Url";


    /**
     * Boolean flag key for whether a new message is pending.
     */
    public static final String Has_NewLetter = "Has_NewLetter";


    public static final String HISTORY_SEARCH = "history_search";


    /**
     * Key under which room preference data is cached.
     */
    public static final String ROOM_HOBBYS = "roomHobbys";

    public static final String GLOBAL_PARAM = "global_param";

    public static final String IM_RELOGIN = "imhz_relogin";

    public static final String DEFAULT_ACCOUNT = "DEFAULT_ACCOUNT";
    public static final String FIRST_OPEN_APP_TIME_STR = "FirstOpenAppTimeStr";

    public static final String IS_FIRST_IN_APP_STR = "isFirstInApp_str";

    public static final String FLY_CHACHE_DATA = "fly_chache_data";


    public static final String YAO_YI_YAO = "YAO_YI_YAO";

    //页面展示图片
    public static final String SHOW_IMAGE = "SHOW_IMAGE";


    //StoredValueCard
    public static final String storedValueCardFirstShow = "storedValueCardFirst";

    public static final String LOADINGURL = "loadingurl";


    //ChangeUserInfoCount
    public static final String ChangeUserInfoCount = "ChangeUserInfoCount";

    //是否第一次登陆
    public static final String IS_FIRST_LOGIN_SUCCESS = "IsFirstLoginSuccess";


    //线上/线下 测试环境js,图片  缓存url
    public static final String RunEnvironmentUrl = "RunEnvironmentUrl";
    public static final String RunEnvironmentName = "RunEnvironmentName";
    public static final String isEnvironmentUrlChanged = "isEnvironmentUrlChanged";
    //是否需要显示凌晨房提醒对话框
    public static final String IS_NEED_SHOW_REMIND_GO_EARLY_MORNING_ROOM_DIALOG = "isNeesShowEarlyMorningDialog";

    public static final String IS_ALET_ASK_CHECKIN_TODAY = "IS_ALET_ASK_CHECKIN_TODAY";

    //设置Switch的对话框是否提示过，不再提示
    public static final String SHOULD_ALERT_MASK = "SHOULD_ALERT_MASK";

    public static final String SHOULD_ALERT_EDITPERSON = "should_alert_editperson";
    //红包密码缓存
    public static final String RED_PACKAGE_PASSWORD = "redPackagePassword";
    public static final String IS_RED_PACKAGE_PASSWORD_VALUE = "isRedPackagePasswordValue";


    public static final String FrontPageInfo = "FrontPageInfo";
    public static final String GUARANTEE_INFO_CACHE = "GuaranteeInfoCache";//担保信息缓存
    //首页搜索历史记录缓存
    public static final String HOMESEARCH_HISTORYDATA = "homeSearchHistory";
    public static final String HOMESEARCH_HISTORYNOLOGINDATA = "homeSearchHistoryNOlogin";
    public static final String HOMESEARCH_USERHOTELSDATA = "homeSeachUhotels";

    //首页搜索推荐
    public static final String HOMESEARCH_RECOMMENDVERSION = "homeSeachRecommendVersion";
    public static final String HOMESEARCH_RECOMMENDDATA = "homeSeachRecommend_DATA";

    public static final String SHOULD_ShOW_REDBAG_DESC = "should_show_redbag_desc";
    public static final String FAVOR_COUNT = "favor_count";
    /**
     * Holds the recently viewed hotel ids as one comma-separated string, newest first, maintained
     * by addLastScanHotelId and deleteLastScanHotelId.
     */
    public static final String LAST_SCAN_HOTEL_IDS = "lastScanHotelIds";
    public static final String GetMainOrderCurrentCount = "GetMainOrderCount";


    //指纹和手势锁信息
    public static final String FINGETPRINT_AND_GUESTER_LOCK_INFO = "fingerPrintAndGuesterLockInfo";
    public static final String LAST_VersionCode_ASK_GOTOMARKET = "LAST_VersionCode_ASK_GOTOMARKET"; //最后一次询问去应用市场的版本号

    public static final String CHECK_IN_DATA = "check_in_data";
    public static final String MOBIKE_LAST_ORDERO_ID = "mobikeLastOrder"; //最后一次的订单号
    public static final String CHECK_OUT_DATA = "check_out_data";
    public static String CITYHISTORYLIST = "cityhistory_list";
    public static String CITYHISTORYLIST1 = "cityhistory_list1";
    public static String CITYMYCITYLIST = "mycity_list";
    public static String LASTCITYZoneCode = "LastCityZoneCode";
    /**
     * Stored as a string set, not a string, and read or extended only through getStrSet and
     * setStrSet via isContainsNumber and setNumberLogins.
     */
    public static final String NUMBER_LOGINS = "number_logins";
    public static final String SHOULD_CLOSE_NOTIFY = "should_close_im_notify";

    public static final String SAVE_REGISTER_MOBILE = "register_mobile";

    public static final String INVOICE_STR = "invoice_str";

    public static final String MOBIKE_BIKECONFIG = "mobikeConfig";
    public static final String MOBIKE_CITY_LIST = "mobikeCityList";


    //记录最后一次询问是否需要升级的版本号
    public static final String LAST_ASK_UPDATE_VERSION = "lastAskUpdateVersion";
    //记录最后一次询问是否需要升级的版本号询问时间
    public static final String LAST_ASK_UPDATE_VERSION_DATE = "lastAskUpdateVersionDate";

    //通知中心
    public static final String NOTICE_CENTER_CONFIG_AND_UNREAD_COUNT = "noticeCenterConfigAndUnreadCount";
    public static final String NOTICE_LAST_READ_DATA = "noticeLastReadData";
    // 上次设置/刷新通知中心的配置信息的时间
    public static final String LAST_REQUEST_NOTICE_CONFIG_TIME = "lastRequestnNoticeConfigTime";


    //可滚动促销广告是否已经被删除
    public static final String READED_DELETE_PROMOTION_ID = "readedDeletePromotionId";
    public static final String IS_NOT_ALLOWED_REMIND_INNER_PAY_REMIND = "isNotAllowedRemindInnerPayRemind";

    public static final String IS_FIRST_TO_WIFIPORTAL = "IS_FIRST_TO_WIFIPORTAL";
    public static final String IS_FIRST_INTO_HUAZHU_HOTEL_ORDER_MAKE = "isFirstIntoHuazhuHotelOrderMake";
    public static final String IS_FIRST_IN_FMWALLET_SHOW_PULLUP_REMIND = "isFirstInHwalletShowPullupRemind"; //是否首次进入H钱包

    /**
     * 连接H门锁的密码key  缓存
     */
    public static final String HTRIP_MOBILE_UNLOCKKEY = "mobileUnlockDoorKey";

    /**
     * Sets the static context used by every static accessor, so constructing any instance changes
     * the context for all of them.
     */
    public CacheManager(Context context) {
        this.context = context;
    }


    /**
     * Opens the shared file on each call and returns defValue when the key has never been written.
     */
    public static boolean getBooleanValue(String key, boolean defValue) {
        SharedPreferences sp = context
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }

    public static int getIntValue(String key, int defValue) {
        SharedPreferences sp = context
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getInt(key, defValue);
    }

    public static long getLongValue(String key, long defValue) {
        SharedPreferences sp = context
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getLong(key, defValue);
    }

    /**
     * Despite the parameter name, defValue is the value actually stored; commit() writes to disk
     * before returning and its result is ignored.
     */
    public static void setLongValue(String key, long defValue) {

        context
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .edit()
                .putLong(key, defValue)
                .commit();
    }

    /**
     * Logs the context before reading, so a null context fails here, before the preferences
     * lookup.
     */
    public static String getStringValue(String key, String defValue) {
        HZLog.d("tag", context.toString());
        SharedPreferences sp = context
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    public static void setBooleanValue(String key, boolean defValue) {

        context
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(key, defValue)
                .commit();
    }

    public static void setIntValue(String key, int defValue) {

        context
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .edit()
                .putInt(key, defValue)
                .commit();
    }

    /**
     * A null value removes the key, since SharedPreferences treats putString with null as remove;
     * clearHomeActivityIconUserInfo and deleteLastScanHotelId rely on this.
     */
    public static void setStringValue(String key, String privateCount) {

        context
                .getSharedPreferences(CacheManager.FILE_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(key, privateCount)
                .commit();
    }

    /**
     * 根据key缓存 选择的 发票抬头的缓存
     */

    public static void setInvoiceTitle(String Key, String value) {
        // Same write as setStringValue; the caller chooses the key, normally InvoiceTitle or one
        // of the invoice title type keys.
        context
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(Key, value)
                .commit();

    }

    /**
     * Returns defValue when no invoice title has been stored under key.
     */
    public static String getStringInvoiceTitle(String key, String defValue) {
        SharedPreferences sp = context
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    /**
     * 根据key缓存 根据地址
     */

    public static void setInvoiceAdress(String Key, String value) {
        // Stores the invoice mailing address under the caller's key, normally InvoiceAddress.
        context
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(Key, value)
                .commit();

    }

    public static String getStringInvoiceAddress(String key, String defValue) {
        SharedPreferences sp = context
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    /**
     * 根据key缓存
     */

    public static void setInvoiceCode(String Key, String value) {
        // Stores the taxpayer code under the caller's key, normally InvoiceCode.
        context
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(Key, value)
                .commit();

    }

    public static String getStringInvoiceCode(String key, String defValue) {
        SharedPreferences sp = context
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    /**
     * 根据key缓存最后一次订单金额
     */
    public static void setLastSelectMoney(String Key, String value) {
        // The amount is kept as a string, so callers parse it themselves; nothing here checks its
        // format.
        context
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(Key, value)
                .commit();
    }

    public static String getLastSelectMoney(String key, String defValue) {
        SharedPreferences sp = context
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    /**
     * 根据key缓存注册手机号
     */
    public static void saveRegisterMobile(String Key, String phoneNo) {
        context
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(Key, phoneNo)
                .commit();
    }

    /**
     * Returns an empty string rather than null when no mobile number was saved under key.
     */
    public static String getRegisterMobile(String key) {
        SharedPreferences sp = context
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    /**
     * 根据key缓存H大使邀请码
     **/
    public static void saveInvitationCode(String Key, String invitationCode) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(Key, invitationCode).commit();
    }

    /**
     * The parameter is the preference key, not the code itself; returns an empty string when
     * nothing is stored.
     */
    public static String getInvitationCode(String code) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(code, "");
    }

    public static void saveMobielUnlockDoorKey(String key) {
        // Always writes under the fixed HTRIP_MOBILE_UNLOCKKEY key; the argument is the value
        // being stored.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(HTRIP_MOBILE_UNLOCKKEY, key).commit();
    }

    public static String getMobielUnlockDoorKey() {
        // Reads the value saved by saveMobielUnlockDoorKey, or an empty string if none was saved.
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(HTRIP_MOBILE_UNLOCKKEY, "");
    }

    public static void setHomeActivityIconPopVal(String boolId) {
        // Builds one flag per id by prefixing it, for example id "7" becomes key "homepop_7"; the
        // flag is only ever set to true here.
        setBooleanValue("homepop_" + boolId, true);
    }

    public static boolean getHomeActivityIconPopVal(String boolId) {
        // Defaults to false, so an id that was never passed to setHomeActivityIconPopVal reads as
        // not yet shown.
        return getBooleanValue("homepop_" + boolId, false);
    }

    public static void clearHomeActivityIconUserInfo(String userId, String volumeunitid) {
        // Both parts are needed to form the key, so a blank user id or unit id returns without
        // touching storage.
        if (TextUtil.isBlank(userId) || TextUtil.isBlank(volumeunitid)) {
            return;
        }
        // Key is userId + "_" + volumeunitid, for example "u1_v2"; writing null removes that
        // entry.
        setStringValue(userId + "_" + volumeunitid, null);
    }

    public static void setHomeActivityIconNeedUpdateTag(boolean val) {
        // Single global flag, unlike the per-id "homepop_" keys.
        setBooleanValue("homepopupdate", val);
    }

    public static boolean getHomeActivityIconNeedUpdate() {
        return getBooleanValue("homepopupdate", false);
    }

    /**
     * 添加最后一次浏览的酒店ID，最多保存50条
     */
    public static void addLastScanHotelId(String addId) {
        // An empty id is ignored so the stored list never gains an empty entry.
        if (ABTextUtil.isEmpty(addId))
            return;

        String strLastScanHotelIds = getStringValue(LAST_SCAN_HOTEL_IDS, "");
        // With nothing stored yet, this block is skipped and addId alone becomes the list.
        if (!ABTextUtil.isEmpty(strLastScanHotelIds)) {
            String[] strArrayLastHotelIds = strLastScanHotelIds.split(",");

            // 检查不要添加重复的ID
            for (int i = 0; i < strArrayLastHotelIds.length; i++) {
                // Matching ignores case, and a duplicate returns without moving the id to the
                // front.
                if (addId.equalsIgnoreCase(strArrayLastHotelIds[i]))
                    return;
            }
            addId = addId + "";

            // Prepends the new id, for example "c" added to "a,b" gives "c,a,b".
            if (strArrayLastHotelIds.length < 50) {
                addId += "," + strLastScanHotelIds;
            } else {
                // When 50 or more ids are stored, only the first 49 are kept after the new id, so
                // the list holds 50 with the oldest dropped.
                for (int i = 0; i < 49; i++) {
                    addId += "," + strArrayLastHotelIds[i];
                }
            }
        }
        setStringValue(LAST_SCAN_HOTEL_IDS, addId);
    }

    /**
     * 删除最后一次浏览的酒店ID
     */
    public static void deleteLastScanHotelId(String toDeleteId) {
        // An empty id is ignored and the stored list is left as it is.
        if (ABTextUtil.isEmpty(toDeleteId))
            return;

        String strLastScanHotelIds = getStringValue(LAST_SCAN_HOTEL_IDS, "");
        // Stays null when no id survives, for example deleting "a" from "a" or when nothing was
        // stored.
        String startResoultIds = null;
        if (!ABTextUtil.isEmpty(strLastScanHotelIds)) {
            String[] strArrayLastHotelIds = strLastScanHotelIds.split(",");

            // 保留除要删除的ID以外的所有ID
            for (int i = 0; i < strArrayLastHotelIds.length; i++) {
                // Drops every case-insensitive match, not just the first, and keeps the remaining
                // ids in their stored order.
                if (!toDeleteId.equalsIgnoreCase(strArrayLastHotelIds[i])) {
                    if (startResoultIds == null)
                        startResoultIds = strArrayLastHotelIds[i];
                    else
                        startResoultIds += "," + strArrayLastHotelIds[i];
                }
            }
        }
        // Writing null removes the key entirely, so an emptied list reads back as the default
        // afterwards.
        setStringValue(LAST_SCAN_HOTEL_IDS, startResoultIds);
    }

    public static void setStrSet(String Key, HashSet stringSet) {
        // Replaces the whole stored set under Key with the given set.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putStringSet(Key, stringSet).commit();
    }

    public static Set<String> getStrSet(String sKey) {
        SharedPreferences sp = context
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Returns a fresh empty HashSet when the key is absent, so callers never get null for a
        // missing set.
        return sp.getStringSet(sKey, new HashSet<String>());
    }

    public static boolean isContainsNumber(String value) {
        Set<String> set = CacheManager.getStrSet(NUMBER_LOGINS);
        HashSet<String> myset = (HashSet<String>) set;
        // An empty set short-circuits to false without searching.
        if (myset != null && myset.size() > 0) {
            try {
                return myset.contains(value);
            } catch (Exception e) {
                // Any exception from the lookup is printed and the method falls through to return
                // false.
                e.printStackTrace();
            }
        }
        return false;
    }

    public static void setNumberLogins(String value) {
        Set<String> set = CacheManager.getStrSet(NUMBER_LOGINS);
        // 复制一份，直接修改SharedPreferences返回的集合不会被保存
        HashSet<String> myset = new HashSet<String>(set);
        // Adding a value already present leaves the set unchanged, so repeat calls store no
        // duplicates.
        myset.add(value);
        CacheManager.setStrSet(NUMBER_LOGINS, myset);
    }
}
