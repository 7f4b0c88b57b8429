/*
 * Shows no screen of its own. When started with the extra "star" equal to "star", it opens
 * MainActivity in a new task, and in every case it then finishes. Its static getService hands
 * other screens the application's MusicService, starting the service when none is held yet.
 */
package com.evnovex.demo.changpiandian.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.evnovex.demo.changpiandian.application.MyApplication;
import com.evnovex.demo.changpiandian.interfaces.IService;
import com.evnovex.demo.changpiandian.service.MusicService;

public class AlphaActivity extends AppCompatActivity {
    private static MusicService musicService;
    private IService myBinder;
    private MyConn myConn;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        try {
            // A missing extra yields null, and the resulting exception is caught, so the screen
            // just finishes.
            if (intent.getStringExtra("star").equals("star")) {
                startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } catch (Exception e) {
        }
        finish();
    }

    /**
     * When no service is held, it starts one and tries setRecently on it, ignoring any failure.
     * Callers get whatever MyApplication.getService() returns after that start request, which is
     * not checked again here.
     */
    public static MusicService getService() {
        if (MyApplication.getService() == null) {
            System.out.println("service为空");
            MyApplication.getContext().startService(new Intent(MyApplication.getContext(), MusicService.class));
            try {
                MyApplication.getService().setRecently();
            } catch (Exception e) {
            }
        }
        return MyApplication.getService();
    }

    /**
     * On connect, stores the binder and the MusicService it hands back in this activity's fields.
     */
    public class MyConn implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            myBinder = (IService) service;
            musicService = myBinder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
