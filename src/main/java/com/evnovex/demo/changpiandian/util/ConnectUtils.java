/*
 * Classifies the active network connection, treating a connection that is not currently connected
 * as if there were none. Each public method asks the system afresh and holds no state between
 * calls.
 */
package com.evnovex.demo.changpiandian.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of the active network connection.
 */
public class ConnectUtils {

    /**
     * Returns null both when the system has no active network and when that network is not
     * connected, so the callers need only one null check.
     */
    private static NetworkInfo getInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }

    /**
     * "WIFI", "MOBILE" and so on, or "NONE" when not connected.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = getInfo(context);
        return info == null ? "NONE" : info.getTypeName();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = getInfo(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobile(Context context) {
        NetworkInfo info = getInfo(context);
        return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
