/*
 * Runs once when the app process starts and sets up shared, process-wide state that other classes
 * read through static getters. In onCreate it registers with JPush and sets the push alias to the
 * user number stored at login. It records the screen size and sends a local connectivity-change
 * broadcast. It opens the SQLite database, makes sure the music folder exists, and binds the music
 * and download services. Binding is asynchronous, so getService and getDownloadBinder return null
 * until the matching connection callback has run.
 */
package com.evnovex.demo.changpiandian.application;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.mob.MobApplication;
import com.evnovex.demo.changpiandian.download.DownloadService;
import com.evnovex.demo.changpiandian.helper.MySQLiteOpenHelper;
import com.evnovex.demo.changpiandian.interfaces.IService;
import com.evnovex.demo.changpiandian.service.MusicService;

import java.io.File;
import java.util.Set;

public class MyApplication extends MobApplication {
    private String TAG = "TAG";
    /**
     * Read from the "UserNum" key of the "data_user" preferences that LoginAsyncTask fills, so it
     * is null before any login has been stored.
     */
    private String userNum;
    private SharedPreferences preferences;

//静态方法获取 Context
    public static Context getContext() {
        // Depends on myApplication being assigned at the start of onCreate; calling this earlier
        // throws NullPointerException.
        return myApplication.getApplicationContext();
    }


    /**
     * Holds the same application context as getContext, and getManager builds the
     * LocalBroadcastManager from it.
     */
    public static Context sContext;
    private static MyApplication myApplication;
    /**
     * Both sizes are in pixels, taken once from the default display in onCreate, and stay 0 until
     * then.
     */
    public static int sScreenWidth;
    public static int sScreenHeight;

    private static final String NET_STATU = "com.evnovex.NET_STATU";

    //数据库静态变量
    private static SQLiteDatabase database;

    //下载服务  静态绑定服务的实列
    private static DownloadService.DownloadBinder downloadBinder;
    //音乐服务静态实列
    private static IService myBinder;
    //服务连接器
    private static MyConn myConn;
    //获取音乐服务实列
    private static MusicService musicService;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before anything else so that getContext already works for code that onCreate
        // calls below.
        myApplication = this;

        // 设置开启日志,发布时请关闭日志
        JPushInterface.setDebugMode(true);
        // 初始化 JPush
        JPushInterface.init(this);
        String regisid = JPushInterface.getRegistrationID(this);
        Log.i("JG", "onCreate: " + regisid);
        preferences = getSharedPreferences("data_user", MODE_PRIVATE);
        userNum = preferences.getString("UserNum", null);

        // 以用户编号设置推送别名
        JPushInterface.setAlias(this, userNum, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                // The callback only logs the result code; nothing here retries or reacts to a
                // failed alias call.
                Log.i(TAG, "gotResult: 状态码：" + code);

            }
        });
        JPushInterface.getConnectionState(this);


        // This must come before getManager() below, which reads sContext.
        sContext = getApplicationContext();

        //分辨率
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        sScreenWidth = dm.widthPixels;
        sScreenHeight = dm.heightPixels;

        //发送网络状态变化的本地广播
        LocalBroadcastManager manager = getManager();
        // A LocalBroadcastManager broadcast reaches only receivers registered with it inside this
        // process. The action is reused as a startup signal and is not the system's own broadcast.
        Intent intent_net = new Intent();
        //将广播与这个action绑定
        intent_net.setAction("android.net.conn.CONNECTIVITY_CHANGE");
        //发送广播
        manager.sendBroadcast(intent_net);

        MySQLiteOpenHelper mySQLiteOpenHelper = new MySQLiteOpenHelper(this);
        //返回一个可读可写数据库
        database = mySQLiteOpenHelper.getReadableDatabase();

        // 在sd卡中创建保存音乐文件目录
        File file=new File("sdcard/sukamusic");
        // The download tasks build their file paths from the same "sdcard/sukamusic" prefix, so
        // files land in this folder.
        if(!file.exists()){
            file.mkdir();
        }
        
        // 绑定音乐服务
        Intent intent = new Intent(this, MusicService.class);
        myConn = new MyConn();
        // Returns before the service is connected; musicService is filled later by
        // MyConn.onServiceConnected.
        bindService(intent,myConn,BIND_AUTO_CREATE);
        // 绑定下载服务
        bindService(new Intent(this, DownloadService.class), new DownloadConnection(), BIND_AUTO_CREATE);

    }

    // 获取下载绑定后的实列
    public static DownloadService.DownloadBinder getDownloadBinder() {
        // Null until DownloadConnection connects, and null again after the service disconnects.
        return downloadBinder;
    }

    // 获取数据库
    public static SQLiteDatabase getDatabase(){
        return database;
    }

    //创建一个LocalBroadcastManager的实例
    public static LocalBroadcastManager getManager() {
        return LocalBroadcastManager.getInstance(sContext);
    }


    // 音乐服务绑定成功后
    public class MyConn implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                // Any exception from the cast or from getService is printed and swallowed, so
                // musicService keeps its previous value.
                outExprition(name, service);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }
    // 获取音乐服务
    public static MusicService getService() {
        return musicService;
    }
    // 绑定后的实列获取服务
    private void outExprition(ComponentName name, IBinder service) throws Exception {
        // The cast requires that MusicService's binder implements IService; otherwise it throws
        // ClassCastException, which the caller catches.
        myBinder = (IService) service;
        musicService = myBinder.getService();
        Log.i(TAG, "onServiceConnected: 成功连接");
    }

    /**
     * Sets the shared download binder on connect and clears it on disconnect, so callers of
     * getDownloadBinder can test it for null.
     */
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

}
