/*
 * Plays a list of songs through one MediaPlayer and shows the current song in an ongoing
 * notification whose buttons send explicit broadcasts to MusicBroadcastReceiver. A caller binds,
 * takes the service from MyBinder, hands over a list and index with putMusicMediaList, then calls
 * playMusic. Preparation is asynchronous: onPrepared starts playback and a progress loop that
 * repeats every 500 ms. Each song that playMusic starts is written to the listenrecords and
 * lastrecords SQLite tables, and onCreate reads lastrecords back through setRecently without
 * starting playback. When a song completes, playback moves on to the next one and wraps at the end
 * of the list.
 */
package com.evnovex.demo.changpiandian.service;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.application.MyApplication;
import com.evnovex.demo.changpiandian.interfaces.IService;
import com.evnovex.demo.changpiandian.model.MusicMedia;
import com.evnovex.demo.changpiandian.notification.MusicBroadcastReceiver;
import com.evnovex.demo.changpiandian.singleclass.MyMusicPlayer;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.NotifactionUtils;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 音乐播放服务：播放列表、通知栏、播放记录，播放器准备好后每500ms发送本地广播 com.evnovex.UPDATE_PROGRESS。
 */
public class MusicService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    //当前前台的活动
    private static WeakReference<Activity> activity;
    /**
     * Created on the first playMusic call, not in onCreate, so it stays null until something has
     * been played.
     */
    private MediaPlayer mediaPlayer;
    /**
     * A private copy of the caller's list, or the list restored from lastrecords; null until
     * either has happened.
     */
    private List<MusicMedia> list;
    /**
     * Index into list; it is not range-checked when set, so getMusicInfo guards every read.
     */
    private int position;
    //只有准备好的播放器才能取时长和进度
    private boolean prepared;
    private NotificationManager nmanager;
    private RemoteViews contentViews;
    private Notification notification;
    private Handler handler;
    /**
     * Self-rescheduling progress loop: each run broadcasts once and posts itself again 500 ms
     * later, but only while prepared is true. Setting prepared to false, as playMusic and onError
     * do, ends the chain at its next run.
     */
    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (prepared) {
                sendProgress();
                handler.postDelayed(this, 500);
            }
        }
    };

    /**
     * The binder a client receives from onBind; getService hands back this running instance so the
     * client can call its methods directly.
     */
    public class MyBinder extends Binder implements IService {
        @Override
        public MusicService getService() {
            return MusicService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created on the service's thread; tick is posted here, so progress broadcasts run on this
        // looper.
        handler = new Handler();
        // Each resumed activity replaces the stored reference, so getActivity returns the one most
        // recently brought to the front. The other callbacks are empty because only resume matters
        // here.
        getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity a) {
                // A weak reference, so a finished activity can still be collected; getActivity
                // then returns null.
                activity = new WeakReference<>(a);
            }
            public void onActivityCreated(Activity a, Bundle b) {}
            public void onActivityStarted(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) {}
        });
        nmanager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O on; the id "music" must match the one
        // given to the builder below, or the notification has no channel there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nmanager.createNotificationChannel(new NotificationChannel("music", "音乐播放", NotificationManager.IMPORTANCE_LOW));
        }
        contentViews = new RemoteViews(getPackageName(), R.layout.notification_music);
        int[] ids = {R.id.last_no, R.id.play_no, R.id.next_no, R.id.close_no, R.id.cover_no};
        // Request codes 1 to 5 keep the five PendingIntents apart. Extras are not part of a
        // PendingIntent's identity, so with one shared code FLAG_UPDATE_CURRENT would merge them
        // into a single intent carrying the last button id.
        for (int i = 0; i < ids.length; i++) {
            // 显式广播，ButtonId 1-5 对应上一首、播放/暂停、下一首、关闭、封面
            Intent intent = new Intent(this, MusicBroadcastReceiver.class).setAction(MusicBroadcastReceiver.ACTION_BUTTON)
                    .putExtra(MusicBroadcastReceiver.INTENT_BUTTONID_TAG, i + 1);
            contentViews.setOnClickPendingIntent(ids[i], PendingIntent.getBroadcast(this, i + 1, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        notification = new NotificationCompat.Builder(this, "music").setSmallIcon(R.mipmap.ic_launcher)
                .setContent(contentViews).setOngoing(true).build();
        // Restores the last session's list and index so the notification buttons and callers have
        // something to act on before anything is picked.
        setRecently();
    }

    @Override
    public void onDestroy() {
        // Stops a pending tick so no progress broadcast is sent after the service is gone.
        handler.removeCallbacks(tick);
        super.onDestroy();
    }

    public static Activity getActivity() {
        // Null when no activity has resumed since the service was created, or when the one stored
        // has been collected.
        return activity == null ? null : activity.get();
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public RemoteViews getContentViews() {
        return contentViews;
    }

    public NotificationManager getNmanager() {
        return nmanager;
    }

    public Notification getNotification() {
        return notification;
    }

    public void putMusicMediaList(List<MusicMedia> list, int position) {
        // The list is copied, so later changes the caller makes to its own list do not shift songs
        // under position.
        this.list = new ArrayList<>(list);
        this.position = position;
    }

    public MusicMedia getMusicInfo() {
        // Null for no list, an empty list or an index outside it, so callers test the result
        // rather than the index.
        return ListisEmpty() || position < 0 || position >= list.size() ? null : list.get(position);
    }

    public MusicMedia getMusicMedia() {
        return getMusicInfo();
    }

    public boolean ListisNull() {
        return list == null;
    }

    public boolean ListisEmpty() {
        return list == null || list.isEmpty();
    }

    public void nextSong() {
        if (!ListisEmpty()) {
            // Wraps to the start: with 3 songs, position 2 becomes (2 + 1) % 3 = 0.
            position = (position + 1) % list.size();
            playMusic();
        }
    }

    public void lastSong() {
        if (!ListisEmpty()) {
            // Adding the size before the modulo keeps the result non-negative: with 3 songs,
            // position 0 becomes (0 - 1 + 3) % 3 = 2.
            position = (position - 1 + list.size()) % list.size();
            playMusic();
        }
    }

    /**
     * 从头播放当前歌曲：本地文件优先，否则用网络地址；在onPrepared中开始播放。
     */
    public void playMusic() {
        MusicMedia media = getMusicInfo();
        // Nothing to play, so the player, notification and records are all left as they were.
        if (media == null) {
            return;
        }
        // Listeners are attached only when the player is first taken, so they are registered once
        // however many songs play.
        if (mediaPlayer == null) {
            mediaPlayer = MyMusicPlayer.getInstance();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        }
        // Cleared before reset so the running tick stops, and nothing reads the duration or
        // position of a player that is no longer prepared.
        prepared = false;
        // reset returns the player to its idle state, which setDataSource requires even if a song
        // is still playing.
        mediaPlayer.reset();
        try {
            // A stored local file path wins over the network URL.
            mediaPlayer.setDataSource(media.getFilePath() != null ? media.getFilePath() : media.getSongUrl());
            // Returns at once; onPrepared or onError is called later on the player's callback
            // thread.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        contentViews.setTextViewText(R.id.songname_no, media.getSongName());
        contentViews.setTextViewText(R.id.singername_no, media.getSingerName());
        // Shows the pause icon because a song is about to play.
        contentViews.setImageViewResource(R.id.play_no, R.mipmap.pause);
        // Notification id 0 is used for every song, so each call replaces the one notification
        // rather than adding another.
        nmanager.notify(0, notification);
        NotifactionUtils.setNot(true, this);
        // Runs only after getMusicInfo returned a song, so list is non-null here, as saveRecords
        // needs.
        saveRecords(media);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        mp.start();
        // Drops any tick still queued from an earlier song before starting a new chain. Without
        // it, a quick skip whose preparation ends before the old tick runs would leave two chains,
        // and two broadcasts every 500 ms.
        handler.removeCallbacks(tick);
        tick.run();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // One last progress broadcast while prepared is still true, so receivers see the song's
        // end before nextSong resets the player.
        sendProgress();
        nextSong();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Stops the tick chain and marks the player unusable for duration and progress reads.
        prepared = false;
        mp.reset();
        // Returning true tells MediaPlayer the error is handled, so onCompletion is not called and
        // playback does not move on to the next song by itself.
        return true;
    }

    //同步发送，保证接收者收到时播放器仍是准备好的
    private void sendProgress() {
        MyApplication.getManager().sendBroadcastSync(new Intent("com.evnovex.UPDATE_PROGRESS"));
    }

    /**
     * The columns listenrecords and lastrecords share; each caller adds the columns of its own
     * table to the result.
     */
    private ContentValues values(MusicMedia m) {
        ContentValues v = new ContentValues();
        v.put("SongId", m.getSongId());
        v.put("CoverPhotoUrl", m.getCoverPhotoUrl());
        v.put("SongLrc", m.getSongLrc());
        v.put("MediumSongUrl", m.getMediumSongUrl());
        v.put("SongUrl", m.getSongUrl());
        v.put("HighSongUrl", m.getHighSongUrl());
        v.put("SongName", m.getSongName());
        v.put("SingerName", m.getSingerName());
        v.put("SingerId", m.getSingerId());
        v.put("WhetherToSell", m.getWhetherToSell());
        v.put("BuyFlag", m.getBuyFlag());
        return v;
    }

    /**
     * 试听记录(每首歌一行)、最近播放列表与位置，登录后保存到服务器。
     */
    private void saveRecords(MusicMedia media) {
        SQLiteDatabase db = MyApplication.getDatabase();
        ContentValues v = values(media);
        // SongPrice goes only into listenrecords; Position, FilePath and TypesOfMusic go only into
        // lastrecords.
        v.put("SongPrice", String.valueOf(media.getSongPrice()));
        // Deleting the song's old row before inserting keeps at most one listenrecords row per
        // SongId.
        db.delete("listenrecords", "SongId = ?", new String[]{String.valueOf(media.getSongId())});
        db.insert("listenrecords", null, v);
        // lastrecords is emptied and rewritten in full each time, so it always holds exactly the
        // current list.
        db.delete("lastrecords", null, null);
        for (MusicMedia m : list) {
            v = values(m);
            // Every row carries the same current index; setRecently reads it back from the rows.
            v.put("Position", String.valueOf(position));
            v.put("FilePath", m.getFilePath());
            v.put("TypesOfMusic", m.getTypesOfMusic());
            db.insert("lastrecords", null, v);
        }
        String userNum = getSharedPreferences("data_user", MODE_PRIVATE).getString("UserNum", null);
        // Only a logged-in user, one with UserNum saved, is reported to the server. The call is
        // asynchronous and both its answer and its failure are ignored.
        if (userNum != null) {
            new RetrofitUtil().getSukaMusic(NetUrl.SAVE_RECORRD).saveRecored(userNum, media.getSongId()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                }
            });
        }
    }

    private String get(Cursor c, String column) {
        return c.getString(c.getColumnIndex(column));
    }

    /**
     * 从lastrecords恢复最近的播放列表和位置，不开始播放。
     */
    public void setRecently() {
        // Ordering by _id brings the rows back in the order saveRecords inserted them, which is
        // the list's order.
        Cursor c = MyApplication.getDatabase().rawQuery("select * from lastrecords order by _id", null);
        List<MusicMedia> recent = new ArrayList<>();
        while (c.moveToNext()) {
            MusicMedia m = new MusicMedia();
            m.setSongId(get(c, "SongId"));
            m.setCoverPhotoUrl(get(c, "CoverPhotoUrl"));
            m.setSongLrc(get(c, "SongLrc"));
            m.setMediumSongUrl(get(c, "MediumSongUrl"));
            m.setSongUrl(get(c, "SongUrl"));
            m.setHighSongUrl(get(c, "HighSongUrl"));
            m.setSongName(get(c, "SongName"));
            m.setSingerName(get(c, "SingerName"));
            m.setSingerId(get(c, "SingerId"));
            m.setWhetherToSell(get(c, "WhetherToSell"));
            m.setBuyFlag(get(c, "BuyFlag"));
            m.setFilePath(get(c, "FilePath"));
            m.setTypesOfMusic(get(c, "TypesOfMusic"));
            // Every row holds the same Position, so the value read from the last row is the one
            // kept.
            position = Integer.parseInt(get(c, "Position"));
            recent.add(m);
        }
        c.close();
        // An empty table, as on a first run, leaves list null and the index unchanged.
        if (!recent.isEmpty()) {
            list = recent;
        }
    }
}
