/*
 * Shows the song that MusicService is playing, reached through AlphaActivity.getService(), with
 * its cover, lyrics, progress and flags, and acts on it. Each UPDATE_PROGRESS broadcast calls
 * updateProgress, which redraws the song only when the service's MusicMedia object differs from
 * media, then moves the seek bar, times, lyrics and play icon. Taps go to the service's
 * MediaPlayer and notification, the comments screen, a collect request, or the buy dialog, whose
 * result comes back through mHandler. The receiver lives from onCreate to onDestroy.
 */
package com.evnovex.demo.changpiandian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.allpay.PayManager;
import com.evnovex.demo.changpiandian.application.MyApplication;
import com.evnovex.demo.changpiandian.asynctask.DownloadAsyncTask;
import com.evnovex.demo.changpiandian.asynctask.DownloadLrcAsyncTask;
import com.evnovex.demo.changpiandian.dialog.DialogManager;
import com.evnovex.demo.changpiandian.model.GetReturnInfo;
import com.evnovex.demo.changpiandian.model.MusicMedia;
import com.evnovex.demo.changpiandian.service.MusicService;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;

import me.zhengken.lyricview.LyricView;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 播放详情：歌名、歌手、封面、歌词、进度、播放控制、评论、收藏、购买。
 * 数据都取自播放服务，随 com.evnovex.UPDATE_PROGRESS 刷新。
 */
public class PlayDetail extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private ImageView cover, play, collect;
    private TextView songName, singerName, current, duration, buy;
    private LyricView lyricView;
    private SeekBar seekBar;
    /**
     * The song on screen; it is compared by reference with the service's current song to tell when
     * the track changed, and the buy button reads its id and price.
     */
    private MusicMedia media;
    private Handler mHandler;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateProgress();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("正在播放");
        leftfinish();
        cover = (ImageView) findViewById(R.id.detail_cover);
        play = (ImageView) findViewById(R.id.detail_play);
        collect = (ImageView) findViewById(R.id.detail_collect);
        songName = (TextView) findViewById(R.id.detail_songname);
        singerName = (TextView) findViewById(R.id.detail_singername);
        current = (TextView) findViewById(R.id.detail_current);
        duration = (TextView) findViewById(R.id.detail_duration);
        buy = (TextView) findViewById(R.id.detail_buy);
        lyricView = (LyricView) findViewById(R.id.detail_lrc);
        seekBar = (SeekBar) findViewById(R.id.detail_seekbar);
        seekBar.setOnSeekBarChangeListener(this);
        int[] ids = {R.id.detail_play, R.id.detail_last, R.id.detail_next, R.id.detail_command, R.id.detail_collect, R.id.detail_buy};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
        //支付结果
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    PayManager.getInstance().payResult(msg.obj);
                }
            }
        };
        // Registered here and dropped only in onDestroy, so updates keep arriving while the screen
        // is hidden.
        MyApplication.getManager().registerReceiver(receiver, new IntentFilter("com.evnovex.UPDATE_PROGRESS"));
        MusicService service = AlphaActivity.getService();
        // Shows the current song at once instead of waiting for the first broadcast; with no
        // service or no song the views keep their layout values.
        if (service != null && service.getMusicInfo() != null) {
            showSong(service.getMusicInfo());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_detail;
    }

    /**
     * 显示歌曲信息，歌曲改变时调用
     */
    private void showSong(MusicMedia m) {
        media = m;
        songName.setText(m.getSongName());
        singerName.setText(m.getSingerName());
        collect.setImageResource("1".equals(m.getCollectFlag()) ? R.mipmap.collect_success : R.mipmap.cols);
        // For example, buy flag "0" with price 0 keeps the button hidden; it shows only for an
        // unbought song with a positive price.
        buy.setVisibility("0".equals(m.getBuyFlag()) && m.getSongPrice() > 0 ? View.VISIBLE : View.GONE);
        // The default image goes in first so the previous song's cover does not stay up while the
        // new one downloads.
        cover.setImageResource(R.mipmap.default_img);
        if (m.getCoverPhotoUrl() != null) {
            new DownloadAsyncTask(cover, m.getSongId()).execute(m.getCoverPhotoUrl());
        }
        //没有歌词时隐藏上一首的歌词
        lyricView.setVisibility(m.getSongLrc() == null ? View.INVISIBLE : View.VISIBLE);
        if (m.getSongLrc() != null) {
            new DownloadLrcAsyncTask(lyricView, m.getSongId()).execute(m.getSongLrc());
        }
    }

    /**
     * 收到进度广播时播放器已准备好
     */
    private void updateProgress() {
        MusicService service = AlphaActivity.getService();
        MusicMedia m = service.getMusicInfo();
        if (m != null && m != media) {
            showSong(m);
        }
        MediaPlayer mp = service.getMediaPlayer();
        int pos = mp.getCurrentPosition();
        // Max and progress are both in milliseconds, which lets onStopTrackingTouch pass the
        // progress straight to seekTo.
        seekBar.setMax(mp.getDuration());
        seekBar.setProgress(pos);
        current.setText(time(pos));
        duration.setText(time(mp.getDuration()));
        lyricView.setCurrentTimeMillis(pos);
        play.setImageResource(mp.isPlaying() ? R.mipmap.pause : R.mipmap.play);
    }

    private String time(int ms) {
        // Minutes are not wrapped: 125000 ms gives 2 minutes and 125 % 60 = 5 seconds, so "02:05",
        // and one hour shows as "60:00".
        return String.format("%02d:%02d", ms / 60000, ms / 1000 % 60);
    }

    @Override
    public void onClick(View v) {
        MusicService service = AlphaActivity.getService();
        // Every button needs a current song; with none, a toast says the playlist is empty and
        // nothing else runs.
        if (service == null || service.getMusicInfo() == null) {
            Toast.makeText(this, "播放列表为空", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (v.getId()) {
            case R.id.detail_play:
                MediaPlayer mp = service.getMediaPlayer();
                if (mp != null && mp.isPlaying()) {
                    mp.pause();
                    play.setImageResource(R.mipmap.play);
                    service.getContentViews().setImageViewResource(R.id.play_no, R.mipmap.play);
                } else {
                    // Past 500 ms the paused player resumes where it stopped; at or below that, or
                    // with no player, the service's playMusic starts playback instead.
                    if (mp != null && mp.getCurrentPosition() > 500) {
                        mp.start();
                    } else {
                        service.playMusic();
                    }
                    play.setImageResource(R.mipmap.pause);
                    service.getContentViews().setImageViewResource(R.id.play_no, R.mipmap.pause);
                }
                // Posting the notification again makes the changed play_no icon show there as
                // well.
                service.getNmanager().notify(0, service.getNotification());
                break;
            case R.id.detail_last:
                // Last and next leave the screen to the next broadcast, which finds a new
                // MusicMedia and calls showSong.
                service.lastSong();
                break;
            case R.id.detail_next:
                service.nextSong();
                break;
            case R.id.detail_command:
                startActivity(new Intent(this, SongCommandActivity.class));
                break;
            case R.id.detail_collect:
                collectSong();
                break;
            case R.id.detail_buy:
                // Any exception from opening the buy dialog is printed, and the screen carries on.
                try {
                    DialogManager.getInstance(this).BuySongOrVIP(this, mHandler, media.getSongId(), String.valueOf(media.getSongPrice()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 收藏/取消收藏当前歌曲，未登录先登录
     */
    private void collectSong() {
        String userNum = getSharedPreferences("data_user", MODE_PRIVATE).getString("UserNum", null);
        if (userNum == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        // The song is taken at tap time and held in m, since the user may switch songs before the
        // reply arrives.
        final MusicMedia m = AlphaActivity.getService().getMusicInfo();
        Call<GetReturnInfo> call = new RetrofitUtil().getSukaMusic(NetUrl.save_song_url).saveCollectionsSong(m.getSongId(), userNum);
        call.enqueue(new Callback<GetReturnInfo>() {
            @Override
            public void onResponse(Call<GetReturnInfo> call, Response<GetReturnInfo> response) {
                if (response.body() != null && "OK".equals(response.body().getErrorcode())) {
                    // The same request is sent either way; only an "OK" errorcode flips the local
                    // flag between "1" and "0".
                    m.setCollectFlag("1".equals(m.getCollectFlag()) ? "0" : "1");
                    // The icon changes only if m is still the song on screen.
                    if (m == media) {
                        collect.setImageResource("1".equals(m.getCollectFlag()) ? R.mipmap.collect_success : R.mipmap.cols);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetReturnInfo> call, Throwable t) {
                DialogManager.getInstance(PlayDetail.this).errorType(t.toString());
            }
        });
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Seeks once, when the finger lifts, because onProgressChanged does nothing; the progress is
     * already in milliseconds.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        MediaPlayer mp = AlphaActivity.getService().getMediaPlayer();
        if (mp != null) {
            mp.seekTo(seekBar.getProgress());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate on the same manager.
        MyApplication.getManager().unregisterReceiver(receiver);
    }
}
