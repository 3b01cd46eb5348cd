/*
 * Static helpers shared across the app: date formats and booking limits; input checks that report
 * problems through CommonFunction.ShowDialog and return false; ID checksum; MD5; unit and screen
 * metrics; masking of phone and ID numbers; request headers for web pages; AMap location setup;
 * and intents for dialing and email. Location, lastClickTime and the SimpleDateFormat instances
 * are static and shared by every caller.
 */
package com.melranex.bgy_comm;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.melranex.BgyApplication;
import com.melranex.R;
import com.melranex.bgy_comm.bgy_comm_entity.FlightBase_CityAirport;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 通用工具：日期格式、输入校验、图片加载、定位等
 */
public class Utils {

    /** 定位到的当前位置，未定位时为null */
    public static FlightBase_CityAirport Location;

    /**
     * Shared formatter instances; getTime instead builds a fresh formatter on each call.
     */
    public static final SimpleDateFormat sdf1 = new SimpleDateFormat("MM月dd日", Locale.CHINA);
    public static final SimpleDateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat sdf4 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    /** 最多可预订的天数 */
    public static int MaxRangNight = 90;
    /** 机票最多可选的天数 */
    public static int FLY_MAX_FLY_DAYS = 180;

    private static final String[] ORIENTATIONS = {"东", "南", "西", "北", "东南", "东北", "西南", "西北"};
    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Thirteen entries with the same sign at both ends, so getConstellation1 can index month + 1
     * for December.
     */
    private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /** 每月中星座交替的日期 */
    private static final int[] CONSTELLATION_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    /**
     * Weights for the first 17 ID digits; CheckIDNumber takes the weighted sum mod 11 as an index
     * into ID_CHECK_CODES.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    /**
     * Time of the last click that isFastDoubleClick accepted, shared process-wide.
     */
    private static long lastClickTime;

    /**
     * The placeholder shows while the image loads and the error image shows on failure; the image
     * is center-cropped to the view.
     */
    public static void imageViewSetSrc(ImageView imageView, String url, Context context) {
        Glide.with(context).load(url).placeholder(R.mipmap.bg_default_g).error(R.mipmap.bg_default_error)
                .centerCrop().into(imageView);
    }

    /** 11位手机号校验，不通过时提示 */
    public static boolean checkInputPhone(Context context, String phone) {
        if (TextUtil.isEmpty(phone)) {
            CommonFunction.ShowDialog(context, "手机号码不能为空！");
            return false;
        }
        // The empty test runs on the raw text, so input of only spaces passes it and then fails
        // here. The pattern requires 11 digits: a 1, then 3 to 9, then nine more digits, so a
        // number starting with 12 fails.
        if (!phone.trim().matches("1[3-9]\\d{9}")) {
            CommonFunction.ShowDialog(context, "请输入正确的手机号码！");
            return false;
        }
        return true;
    }

    /** 设置密码：6-16位，字母与数字组合 */
    public static boolean checkInputPassword(Context context, String password) {
        if (TextUtil.isEmpty(password)) {
            CommonFunction.ShowDialog(context, "密码不能为空！");
            return false;
        }
        // The lookaheads demand at least one digit and one ASCII letter, and only those characters
        // are allowed: abc123 passes, while abcdef and abc_123 fail.
        if (!password.matches("(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,16}")) {
            CommonFunction.ShowDialog(context, "密码须为6-16位字母和数字的组合！");
            return false;
        }
        return true;
    }

    /** 登录密码：6-16位 */
    public static boolean checkInputPasswordLogin(Context context, String password) {
        // The login check tests only the length, so any characters are accepted.
        if (TextUtil.isEmpty(password) || password.length() < 6 || password.length() > 16) {
            CommonFunction.ShowDialog(context, "请输入6-16位密码！");
            return false;
        }
        return true;
    }

    /** 18位身份证号（含校验位） */
    public static boolean CheckIDNumber(String idNumber) {
        // Once the pattern matches, the first 17 characters are digits, so charAt(i) - '0' is
        // always 0 to 9.
        if (idNumber == null || !idNumber.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNumber.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // Example: a weighted sum of 100 gives 100 % 11 = 1, so the last character must be '0'. A
        // lower-case x is upper-cased and matches X.
        return Character.toUpperCase(idNumber.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }

    public static int dpToPx(Resources res, int dp) {
        // The cast truncates: 3 dp at density 1.5 is 4.5 and returns 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }

    public static int spToPx(Resources res, int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, res.getDisplayMetrics());
    }

    /** 32位小写十六进制MD5 */
    public static String getMD5(String str) {
        try {
            // Each byte is masked to 0..255 and padded to two hex digits, giving 32 characters.
            // Any exception, including one from a null input, yields an empty string.
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void telPhone(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; FLAG_ACTIVITY_NEW_TASK lets
        // a non-Activity context start it.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** 两次点击间隔不足500毫秒 */
    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // Example: clicks at 1000 and 1300 ms. The second returns true and leaves lastClickTime at
        // 1000, so a third click at 1550 returns false and becomes the new reference.
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** 朝向编码（1东 2南 3西 4北 5东南 6东北 7西南 8西北，逗号分隔）转文字，其它内容原样保留 */
    public static String orientationsToStr(String orientations) {
        if (TextUtil.isEmpty(orientations)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Each code maps to the entry at its value minus one, and results are joined with no
        // separator: "1,5" gives 东东南, and an unknown entry such as "9" is appended as it is.
        for (String item : orientations.split(",")) {
            String code = item.trim();
            if (code.matches("[1-8]")) {
                sb.append(ORIENTATIONS[Integer.parseInt(code) - 1]);
            } else {
                sb.append(code);
            }
        }
        return sb.toString();
    }

    public static String getTime(long time) {
        return new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(time);
    }

    /** 由生日得出星座 */
    public static String getConstellation1(long birthday) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(birthday);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Month is 0-based. A day before the month's boundary keeps that month's own sign;
        // otherwise the next entry is used. Example: 25 January gives index 1, and 10 January
        // gives index 0.
        return day < CONSTELLATION_DAYS[month] ? CONSTELLATIONS[month] : CONSTELLATIONS[month + 1];
    }

    /** 手机号中间四位隐藏：138****1234 */
    public static String phoneToPassword(String phone) {
        // Null input or input shorter than 11 characters is returned unchanged. Otherwise the
        // first three and last four characters stay, with exactly four stars between them whatever
        // the length.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** 证件号只显示首尾各四位 */
    public static String idToPassword(String id) {
        if (id == null || id.length() <= 8) {
            return id;
        }
        StringBuilder sb = new StringBuilder(id.substring(0, 4));
        // The loop adds length minus 8 stars, so an 18-character ID keeps its first four and last
        // four characters around 10 stars, and the length is preserved.
        for (int i = 8; i < id.length(); i++) {
            sb.append('*');
        }
        return sb.append(id.substring(id.length() - 4)).toString();
    }

    /** H5页面请求头，与接口请求头一致 */
    public static Map<String, String> webviewNeedHead() {
        // A new map is built on each call; access_token is added only when the application holds a
        // non-empty token.
        Map<String, String> head = new HashMap<String, String>();
        head.put("source", "android");
        head.put("platformType", "2");
        head.put("ver", APKVersionCodeUtils.getVerName(BgyApplication.getInstance()));
        String token = BgyApplication.getInstance().getAccess_token();
        if (!TextUtil.isEmpty(token)) {
            head.put("access_token", token);
        }
        return head;
    }

    public static AMapLocationClient getLocationClient(Context context, AMapLocationListener listener) {
        // The client gets the application context rather than the passed one, and it is returned
        // unstarted, with only the listener set.
        AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
        client.setLocationListener(listener);
        return client;
    }

    /** 单次定位 */
    public static AMapLocationClientOption getLocationClientOption() {
        return new AMapLocationClientOption().setOnceLocation(true);
    }

    public static String getWeekString1(Calendar calendar) {
        // DAY_OF_WEEK starts at 1 for Sunday, so Sunday maps to 日 at index 0.
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static void hideSoftInput(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void sendEmail(Context context, String email) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        context.startActivity(Intent.createChooser(intent, "发送邮件"));
    }

    public static boolean checkIsHasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 存储卡可用空间，单位字节 */
    public static long freeSpaceOnSd() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Reads the external storage root and reports the bytes available to the app.
        return stat.getAvailableBytes();
    }
}
