/*
 * Stores and reads one boolean, "showNot", in the "set" preferences file. setNot writes it
 * synchronously with commit, and getNot reads it back.
 */
package com.evnovex.demo.changpiandian.util;

import android.content.Context;
import android.content.SharedPreferences;

public class NotifactionUtils {

    /**
     * 功能描述：存入数据到本地，用来判断是否已经显示过通知
     * @param show true判断显示过通知，false判断还没显示过
     */
    public static void setNot(boolean show, Context context){
        SharedPreferences preferences = context.getSharedPreferences("set", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("showNot",show);
        editor.commit();
    }
    /**
     * 功能描述：获取本地存入的数据，用来判断是否已经显示过通知
     */
    public static boolean getNot(Context context){
        SharedPreferences preferences = context.getSharedPreferences("set", Context.MODE_PRIVATE);
        // Defaults to true when nothing has been saved, so a fresh install reads as if the
        // notification had already been shown.
        return preferences.getBoolean("showNot",true);
    }
}
