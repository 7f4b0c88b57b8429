/*
 * Handles connectivity-change broadcasts. On each one it asks ConnectUtils for the current network
 * type, logs it, and reads the "netplay" flag from the "settings" preferences.
 */
package com.evnovex.demo.changpiandian.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.util.Log;

import com.evnovex.demo.changpiandian.interfaces.NetEvent;
import com.evnovex.demo.changpiandian.service.MusicService;
import com.evnovex.demo.changpiandian.util.ConnectUtils;

public class NetStatuReceiver extends BroadcastReceiver {
    private String netWorkState;
    private MusicService service;
    private NetEvent event;
    @Override
    public void onReceive(Context context, Intent intent) {
            // Only the connectivity action is handled here; any other action passes through with
            // no effect.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // The type string is kept in a field, so it holds the last value this receiver
                // instance saw.
                netWorkState=ConnectUtils.getNetworkType(context);
                Log.i("WOKAO", "onReceive: 网络状态："+netWorkState);
                SharedPreferences preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
                preferences.getBoolean("netplay", false);
                preferences.edit();
            }

    }

}
