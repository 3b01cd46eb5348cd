/*
 * Static helpers for device and network details. getUsuallyPostData adds device id, build data,
 * MAC, app version, network mode and location to a request body, with getIMEI, getMAC and
 * getVersionCode supplying those values. The static fields are read as they stand at send time, so
 * they must be set before a request for their values to go out.
 */
package com.melranex.bgy_http;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.melranex.bgy_comm.HZLog;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class Utils {
	
	public static String imei;
	public static String MAC;
	/**
	 * Sent as Latitude, Longitude and access_mode in every body; a null here leaves the key out,
	 * since org.json's put with a null value removes the mapping.
	 */
	public static String latitude;
	public static String longitude;
	public static String access_mode;
	
	/**
	 * Returns true for a null or non-Activity context, so only a live Activity gives false.
	 */
	public static boolean isContextFinish(Context context){
		boolean isFinishing = true;
		if(context != null && context instanceof Activity){
			isFinishing = ((Activity)context).isFinishing();
		}
		return isFinishing;
	};
	
	/**
	 * Writes into the caller's postJson when there is one, so caller fields with the same names
	 * are replaced. Any exception yields null, which HttpManager sends as an empty body.
	 */
	public static JSONObject getUsuallyPostData(RequestInformation information , Context context){
		try {
			JSONObject postJson = information.postJson;
			if (postJson == null) {
				postJson = new JSONObject();
			}
			postJson.put("devNo",getIMEI(context));
			postJson.put("brand",Build.BRAND);
			postJson.put("manufacturer",Build.MANUFACTURER);
			postJson.put("model",Build.MODEL);
			postJson.put("MAC",getMAC(context));
			postJson.put("ver",getVersionCode(context));
			postJson.put("os","Android");
			postJson.put("access_mode",access_mode);
			postJson.put("Longitude",longitude);
			postJson.put("Latitude",latitude);
			postJson.put("platform","Android");
			postJson.put("channel","Androidapp");
			return postJson;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
	/**
	 * imei starts null, so the empty check always passes and the value returned is the MAC from
	 * getMAC, or null if that lookup throws.
	 */
	public static String getIMEI(Context context){
		String imei = null;
		TelephonyManager tm;
		try {
			tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
			if (TextUtils.isEmpty(imei) || isNumericZero(imei.trim())) {
				imei = getMAC(context);
			}
		} catch (Exception e) {
			e.printStackTrace();
			HZLog.i("simon", "获取imei号出错");
		}
		return imei;	
	}
	
	public  static boolean isNumericZero(String str)
    {
        // Matches only an empty string or a run of zeros: "000" gives true, "010" gives false.
        Pattern pattern = Pattern.compile("[0-0]*");
        return pattern.matcher(str).matches();
    }
	
	
	/**
	 * WifiInfo gives the first value; on API 23 and up, the hardware address of eth0, or else
	 * wlan0, replaces it when either interface exists.
	 */
	public static  String getMAC(Context context){
		 WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		 WifiInfo info = (null == wifi ? null : wifi.getConnectionInfo());
		 
		 String mac = null;
		 if (null != info) {
		     mac = info.getMacAddress();
		 }
		 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			 StringBuffer buf = new StringBuffer();
		        NetworkInterface iF;
		        try {
		            iF = NetworkInterface.getByName("eth0");
		            if (iF == null)
		                iF = NetworkInterface.getByName("wlan0");
		            if (iF != null) {
		                byte[] addr = iF.getHardwareAddress();
		                int len = addr == null ? 0 : addr.length;
						for (int i = 0; i < len; i++) {
		                    byte b = addr[i];
		                    // %02X prints a byte unsigned, so bytes 0x0A and 0xFF build "0A:FF:",
		                    // and the trailing colon is removed below, leaving "0A:FF".
		                    buf.append(String.format("%02X:", b));
		                }
		                if (buf.length() > 0) {
		                    buf.deleteCharAt(buf.length() - 1);
		                }
		                // An interface with no hardware address leaves the buffer empty, so mac
		                // becomes an empty string.
		                mac = buf.toString();
		            }
		        } catch (SocketException e) {
		            HZLog.e("Net", e.getMessage());
		        }
			}
		 HZLog.i("----getMacAddress--1--", "" + mac);
		 
		 return mac;
	}
	
	/**
	 * Returns the package versionName, or null if the package lookup fails.
	 */
	public static String getVersionCode(Context context) {
		String versionName = null;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			HZLog.i("simon", "获取版本号出错");
		}
		return versionName;
	}
	
	public static String getAccessMode(Context context) {
    	String net_type = null;
    	try {
    		ConnectivityManager  cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    		NetworkInfo info = cm.getActiveNetworkInfo ();
    		
    		if (info != null){
    			net_type = info.getTypeName();		//WIFI或mobile
    			// Wi-Fi keeps the "WIFI" type name; any other type is replaced by the network's
    			// extra info string, and the result stays null when no network is active.
    			if (!"WIFI".equals(net_type)){		//移动网络为：  ConvertCHA, UNICOM, CMNET, CMWAP
    				net_type = info.getExtraInfo();
    			}
    		}
		} catch (Exception e) {
			e.printStackTrace();
			HZLog.i("simon", "获取网络链接类型出错");
		}
    	return net_type;
    }
}
