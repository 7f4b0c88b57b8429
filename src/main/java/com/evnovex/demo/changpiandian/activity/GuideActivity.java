/*
 * Launch screen that starts and binds the download and upload services, then hands over to
 * AlphaActivity. Each ServiceConnection stores its service's binder in a static field that other
 * code reads through getDownloadBinder and getUploadBinder; the fields stay null until binding
 * completes and are cleared when the service disconnects. The switch to AlphaActivity is posted to
 * the main handler, so it runs after onCreate returns, and onDestroy unbinds the upload service
 * and drops the handler.
 */
package com.evnovex.demo.changpiandian.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;

import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.application.MyApplication;
import com.evnovex.demo.changpiandian.download.DownloadService;
import com.evnovex.demo.changpiandian.model.MusicMedia;
import com.evnovex.demo.changpiandian.service.UploadService;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends AppCompatActivity {

    /**
     * Static so the binder outlives this short-lived activity and can be fetched from anywhere
     * through the getter.
     */
    private static DownloadService.DownloadBinder downloadBinder;
    private static UploadService.UploadBinder uploadBinder;
    private UploadConnection uploadConnection;
    private String TAG = "fuwu";
    private Handler handler = new Handler();
    private String iposition;
    private List<MusicMedia> mediaList = new ArrayList<>();
    private int currentPosition = 0;

    public static UploadService.UploadBinder getUploadBinder() {
        return uploadBinder;
    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_into);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Starting the service before binding keeps it running after the binding goes away; the
        // download binding uses the application context, so it is not tied to this activity's
        // lifetime.
        Intent downloadIntent = new Intent(getApplicationContext(), DownloadService.class);
        MyApplication.getContext().startService(downloadIntent);
        DownloadConnection conn = new DownloadConnection();
        MyApplication.getContext().bindService(downloadIntent, conn, BIND_AUTO_CREATE);
        Intent intent = new Intent(this, UploadService.class);
        startService(intent);
         uploadConnection = new UploadConnection();
        bindService(intent, uploadConnection, BIND_AUTO_CREATE);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // onDestroy sets handler to null, so this check skips the launch if the activity
                // was already destroyed before the post ran.
                if (handler!=null){
                    Intent intent = new Intent(GuideActivity.this, AlphaActivity.class);
                    intent.putExtra("star", "star");
                    startActivity(intent);
                    finish();
                }
            }
        });

    }

    public static DownloadService.DownloadBinder getDownloadBinder() {
        return downloadBinder;
    }

    private class DownloadConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadBinder = (DownloadService.DownloadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            downloadBinder = null;
        }
    }

    private class UploadConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            uploadBinder = (UploadService.UploadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            uploadBinder = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("GUIDE", "onDestroy: 引导页毁了");
        unbindService(uploadConnection);
        // Removing pending posts before nulling the handler stops the queued launch from firing
        // after this activity is gone.
        handler.removeCallbacksAndMessages(null);
        handler=null;
        finish();

    }
}
