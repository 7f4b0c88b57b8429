/*
 * Runs song downloads as a bound service: clients get a DownloadBinder from onBind and call start,
 * pause or cancel on it. startDownload runs a DownloadTask with the shared listener and puts the
 * service in the foreground under notification id 1. The listener's end callbacks clear
 * downloadTask and, on success, failure and cancel, take the service out of the foreground. Only
 * one task reference is held, so starting another replaces it.
 */
package com.evnovex.demo.changpiandian.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.activity.MainActivity;

import java.io.File;

public class DownloadService extends Service {
    private DownloadTask downloadTask;
    private String downloadUrl;
    private static int DOWNLOAD_STATU=0;

    /**
     * Every callback except onProgress nulls downloadTask. After that, pauseDownload does nothing
     * and cancelDownload falls through to deleting the file by URL.
     */
    private DownloadListener listener=new DownloadListener() {
        @Override
        public void onProgress(int progress) {

        }

        @Override
        public void onSuccess() {
            downloadTask=null;
            //下载成功
            stopForeground(true); //关闭前台服务
        }

        @Override
        public void onFailed() {
            downloadTask=null;
            //下载失败
            stopForeground(true);
        }

        @Override
        public void onPaused() {
            // Pause keeps the foreground notification up, so a later startDownload updates it
            // under the same id 1.
            downloadTask=null;
            Toast.makeText(DownloadService.this,"Paused",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCanceled() {
            downloadTask=null;
            stopForeground(true);
            Toast.makeText(DownloadService.this,"Canceled",Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onCreate(){
        super.onCreate();

    }

    private DownloadBinder mbinder=new DownloadBinder();
    @Override
    public IBinder onBind(Intent intent) {
        return mbinder;
    }

    public class DownloadBinder extends Binder {
        public void startDownload(String url,String songid,String songname){
            downloadUrl=url;
            downloadTask=new DownloadTask(listener,songid,songname);
            downloadTask.execute(downloadUrl);
            // The first notification has progress 0, so it shows only the "Downloading..." title.
            startForeground(1,getNotification("Downloading...",0));  //启动前台服务，显示通知栏
        }
        public void pauseDownload(){
            if(downloadTask!=null){
                downloadTask.pauseDownload();
            }
        }
        public void cancelDownload(String url){
            if(downloadTask!=null){
                downloadTask.cancelDownload();
            }else {
                if(url!=null){
                    // The filename keeps its leading slash: for ".../songs/a.mp3" it is "/a.mp3",
                    // and File(directory, filename) resolves that to "sdcard/sukamusic/a.mp3".
                    String filename=url.substring(url.lastIndexOf("/"));
                    String  directory = "sdcard/sukamusic";
                    File file=new File(directory,filename);
                    if(file.exists()){
                        file.delete();
                    }
                    // With no task left to send a callback, this branch removes notification 1 and
                    // leaves the foreground itself.
                    getNotificationManager().cancel(1);
                    stopForeground(true);
                    Toast.makeText(DownloadService.this,"Canceled",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private NotificationManager getNotificationManager(){
        return (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
    }

    /**
     * Tapping the notification opens MainActivity. With progress 0 only the title shows; progress
     * 42 adds the text "42%" and a bar at 42 of 100.
     */
    private Notification getNotification(String title,int progress){
        Intent intent=new Intent(this, MainActivity.class);
        PendingIntent pi=PendingIntent.getActivity(this,0,intent,0);
        NotificationCompat.Builder builder=new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(),R.mipmap.ic_launcher));
        builder.setContentIntent(pi);
        builder.setContentTitle(title);
        if(progress>0){
            builder.setContentText(progress+"%");
            builder.setProgress(100,progress,false);
        }
        return builder.build();
    }
}
