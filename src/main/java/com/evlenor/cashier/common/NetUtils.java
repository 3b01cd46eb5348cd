/*
 * Checks the device's active network, reports its state, switches mobile data and Wi-Fi, and
 * probes a URL with an HTTP request. The connectivity checks all read
 * ConnectivityManager.getActiveNetworkInfo, so they answer only for the network currently in use.
 */
package com.evlenor.cashier.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述 provide device network status, open setting and check network valid
 */
public class NetUtils {

    /**
     * 判断移动和wifi网络是否打开
     *
     * @param context context
     * @return 是否打开
     */
    public static boolean isNetworkOpened(Context context) {
        return isNetworkOpened(context, -1);
    }

    /**
     * Wifi网络是否打开
     *
     * @param context context
     * @return wifi网络是否打开
     */
    public static boolean isWifiTurnOn(Context context) {
        return isNetworkOpened(context, 1);
    }

    /**
     * 判断是否有网络打开。
     *
     * @param context     context
     * @param networkType 网络类型，0:mobile,1:wifi, -1:任意网络类型
     * @return 是否连接上
     */
    public static boolean isNetworkOpened(Context context, int networkType) {
        // Accepts mobile and Wi-Fi by default; any value other than -1 replaces the list with that
        // one type, e.g. 1 accepts only TYPE_WIFI, since TYPE_MOBILE is 0 and TYPE_WIFI is 1.
        List<Integer> networkTypes = new ArrayList<>();
        networkTypes.add(ConnectivityManager.TYPE_MOBILE);
        networkTypes.add(ConnectivityManager.TYPE_WIFI);
        if (networkType != -1) {
            networkTypes.clear();
            networkTypes.add(networkType);
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists, is connected and is one of the accepted types;
        // under the default list a connected ethernet network counts as not open.
        return activeNetInfo != null && activeNetInfo.isConnected() && networkTypes.contains(activeNetInfo.getType());
    }

    /**
     * 网络状态
     *
     * @param context context
     * @return NetworkInfo.State.toString()
     */
    public static String getNetworkState(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network, the DISCONNECTED name is returned instead of null.
        return activeNetInfo != null ? activeNetInfo.getState().toString() : NetworkInfo.State.DISCONNECTED.toString();
    }

    /**
     * 设置移动网络是否打开
     *
     * @param context context
     * @param valid   移动网络是否打开
     */
    public static void setMobileDataEnabled(Context context, boolean valid) {
        setMobileDataEnabled(context, valid, null);
    }

    /**
     * 设置移动网络是否打开
     *
     * @param context  context
     * @param valid    移动网络是否打开
     * @param runnable callback，当前未使用
     */
    public static void setMobileDataEnabled(Context context, boolean valid, Runnable runnable) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context
                    .CONNECTIVITY_SERVICE);
            // setMobileDataEnabled is looked up by reflection on the ConnectivityManager; any
            // failure, including a missing method or a denied permission, is printed and shown as
            // a short toast.
            Class conMngClass = connectivityManager.getClass();
            Method method = conMngClass.getMethod("setMobileDataEnabled", boolean.class);
            method.invoke(connectivityManager, valid);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "开启移动网络出错！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 验证指定主机能否通过HTTP连通
     *
     * @param webUrl 指定主机地址
     * @return true 网络已连接,否则 网络未连接
     */
    public static boolean validHostConnected(String webUrl) {
        boolean netConnected = false;
        HttpURLConnection con = null;
        try {
            URL url = new URL(webUrl);
            con = (HttpURLConnection) url.openConnection();
            // The connect step waits at most 5000 ms; the request is network I/O, so Android
            // forbids running it on the main thread.
            con.setConnectTimeout(5000);
            // Only a 200 response counts as connected; redirects, other codes and any exception
            // leave the result false.
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                netConnected = true;
            }
            System.out.println("验证网络连接!");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The connection is released whether the check succeeded or failed.
            if (con != null) {
                con.disconnect();
            }
        }
        return netConnected;
    }

    /**
     * Turn on Wi-Fi
     */
    public static boolean turnOnWifi(Context context) {
        return toggleWifi(context, true);
    }

    /**
     * Turn off Wi-Fi
     */
    public static boolean turnOffWifi(Context context) {
        return toggleWifi(context, false);
    }

    private static boolean toggleWifi(Context context, boolean flag) {
        if (context != null) {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // Returns the WifiManager's answer on whether the request was accepted; a null context
            // gives false.
            return wifiManager.setWifiEnabled(flag);
        }
        return false;
    }
}
