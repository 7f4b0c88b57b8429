/*
 * Base for screens that share a toolbar with a title, a back icon and an animated play button, and
 * that enforce preview limits on streamed songs. Subclasses supply the layout through getLayoutId;
 * onCreate inflates it, binds the toolbar views and starts listening for the
 * "com.evnovex.UPDATE_PROGRESS" local broadcast, which onDestroy unregisters. Each broadcast runs
 * updateAnim, which syncs the play icon's animation with the player and, for songs without a local
 * file, seeks, pauses or prompts for login when playback leaves the allowed window. The music
 * service is fetched statically from AlphaActivity throughout.
 */
package com.evnovex.demo.changpiandian.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.application.MyApplication;
import com.evnovex.demo.changpiandian.model.MusicMedia;
import com.evnovex.demo.changpiandian.service.MusicService;
import com.evnovex.demo.changpiandian.singleclass.PlayIt;

/**
 * Subclasses call super.onCreate first and only then leftfinish() or getToolbarTitle(), because
 * the back, play and title views are looked up here.
 */
public abstract class BaseActivity extends AppCompatActivity {


    private TextView toolbar_title;
    private Toolbar mToolbar;
    private ImageView return_back;
    private AnimationDrawable animationDrawable;
    private LocalReceiver localReceiver;
    private IntentFilter intentFilter;
    private ImageView goplay;
    private AlertDialog.Builder builder;
    private AlertDialog dialog1;
    private MusicService service;
    private SharedPreferences data_user;
    /**
     * A null userNum means no stored login, which selects the stricter preview branch in
     * updateAnim.
     */
    private String userNum=null;
    private String isvip;
    private String typesOfMusic;//音乐类型
    private String whetherToSell;//是否收费
    private String buyFlag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from the subclass, so every layout using this base must contain a
        // base_play view, since goplay is used directly below.
        setContentView(getLayoutId());
        Log.i("ANIM", "onCreate: 活动创建了");
        mToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        return_back = (ImageView) findViewById(R.id.backup);
        goplay = (ImageView) findViewById(R.id.base_play);
        toolbar_title = (TextView) findViewById(R.id.base_title);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }

        if (toolbar_title != null) {
            toolbar_title.setText(getTitle());
        }
        //给右上角开启播放界面
        goplay.setImageResource(R.drawable.anim_play);

        // The cast requires anim_play to be an animation-list drawable; updateAnim starts and
        // stops this same instance.
        animationDrawable = (AnimationDrawable) goplay.getDrawable();

        gonext();
        // Registration happens on every creation and is paired with unregisterReceiver in
        // onDestroy.
        registerLocalReceiver();

    }
    private void registerLocalReceiver() {
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.evnovex.UPDATE_PROGRESS");
        localReceiver = new LocalReceiver();
        MyApplication.getManager().registerReceiver(localReceiver, intentFilter);
    }

    /**
     * Inner class so it can call updateAnim on the owning activity; any action other than the
     * progress one is ignored by the switch.
     */
    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String receivername = intent.getAction();
            switch (receivername) {
                case "com.evnovex.UPDATE_PROGRESS":
                    updateAnim();
                    break;
            }
        }
    }

    private void updateAnim() {
        // Starts or stops the icon animation to mirror whether the player is currently playing.
        if (AlphaActivity.getService().getMediaPlayer() != null) {
            if (AlphaActivity.getService().getMediaPlayer().isPlaying()) {
                animationDrawable.start();
            }

            if (!AlphaActivity.getService().getMediaPlayer().isPlaying()) {
                animationDrawable.stop();
            }
        }
        service = AlphaActivity.getService();
        // Login state is re-read on every broadcast, so logging in elsewhere takes effect at the
        // next progress update.
        data_user = getSharedPreferences("data_user", MODE_PRIVATE);
        userNum = data_user.getString("UserNum",null);
        isvip = data_user.getString("Vip", null);
        MusicMedia musicInfo = service.getMusicInfo();
        MediaPlayer mediaPlayer = service.getMediaPlayer();
        // MediaPlayer reports duration and position in milliseconds, so 75000 below is 75 seconds.
        int duration = mediaPlayer.getDuration();
        int currentPosition = mediaPlayer.getCurrentPosition();

        // 只对没有本地文件路径的歌曲限制试听
        if (musicInfo!=null &&musicInfo.getFilePath()==null) {
            if (userNum == null) {
                //当没有登录的情况下
                if (duration > 75000) {
                    if (currentPosition < 45000) {
                        mediaPlayer.seekTo(45000);
                    } else if (currentPosition >= 45000 && currentPosition <= 75000) {
                    } else if (currentPosition > 75000) {
                        mediaPlayer.pause();
                        mediaPlayer.seekTo(75000);
                        showLogin();
                    }
                } else if (currentPosition > 30000) {
                    mediaPlayer.seekTo(3000);
                    mediaPlayer.pause();
                    showLogin();
                }
            } else {
                //登录的情况下

                if (isvip == null) {
                    isvip = "1";
                }
                typesOfMusic = musicInfo.getTypesOfMusic();
                if (typesOfMusic == null) {
                    typesOfMusic = "1";
                }
                whetherToSell = musicInfo.getWhetherToSell();
                if (whetherToSell == null) {
                    whetherToSell = "0";
                }
                buyFlag = musicInfo.getBuyFlag();
                if (buyFlag == null) {
                    buyFlag = "1";
                }
                // The non-short-circuit | evaluates all four equals calls; the preview applies
                // only when none of vip "1", buy flag "1", sell "0" or type "1" holds.
                if (!(isvip.equals("1") | buyFlag.equals("1") | whetherToSell.equals("0") | typesOfMusic.equals("1"))) {
                    /**
                     * 当已经登录的情况下
                     * 1、当没有购买专辑的情况下
                     * 2、没有购买音乐的情况下
                     * 3、音乐要钱，不属于专辑
                     * 4、不是会员
                     */
                    if (duration > 75000) {
                        if (currentPosition < 45000) {
                            mediaPlayer.seekTo(45000);
                        } else if (currentPosition > 75000) {
                            mediaPlayer.pause();
                            mediaPlayer.seekTo(75000);
                        }
                    } else if (currentPosition > 30000) {
                        mediaPlayer.seekTo(3000);
                        mediaPlayer.pause();
                    }
                }
            }
        }
    }

    /**
     * 提示用户登录后继续收听
     */

    private void showLogin() {
        Log.i("DIALOG", "showLogin: 显示dialog的方法被调用了");
        // Sets the notification's play button to the play icon and re-posts notification id 0 so
        // it matches the paused player.
        AlphaActivity.getService().getContentViews().setImageViewResource(R.id.play_no,R.mipmap.play);
        AlphaActivity.getService().getNmanager().notify(0,AlphaActivity.getService().getNotification());
        try{
            builder = new AlertDialog.Builder(this);

            builder.setMessage("请登录后继续收听");
            // Not cancelable, so the dialog closes only through one of its two buttons.
            builder.setCancelable(false);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    //开启一个登录活动
                    Intent intent=new Intent(BaseActivity.this,LoginActivity.class);
                    startActivity(intent);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialog1 = builder.create();
                    dialog1.dismiss();
                }
            });
            System.out.println("请登录后继续收听2");
            builder.create();
            // When the activity is finishing, no dialog is shown on it; MainActivity is started in
            // a new task with the message as its "hint" extra instead.
            if (isFinishing()) {
                Log.d("ZHI", "showLogin: 活动已经销毁");
                //如果当前的activiyt执行了destroy方法进来，那么久不执行dialog
                //这里使用了一个属性来判断当前的活动的生命流程
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("hint","请登录后继续收听");
                startActivity(intent);
            } else {
                Log.d("ZHI", "showLogin: 活动还没销毁");
                builder.show();
            }
        }catch ( Exception e){
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("hint","请登录后继续收听");
            startActivity(intent);
        }


    }

    /**
     * Layout resource id inflated in onCreate before any view lookup.
     */
    protected abstract int getLayoutId();

    public TextView getToolbarTitle() {
        return toolbar_title;
    }

    /**
     * Play button: a null or empty playlist shows a toast; otherwise it opens the player screen,
     * first starting playback if no MediaPlayer exists yet.
     */
    public void gonext() {
        goplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AlphaActivity.getService().ListisNull()) {
                    Toast.makeText(BaseActivity.this, "播放列表为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (AlphaActivity.getService().ListisEmpty()) {
                        Toast.makeText(BaseActivity.this, "播放列表为空", Toast.LENGTH_SHORT).show();
                    } else {
                        if (AlphaActivity.getService().getMediaPlayer() != null) {
                            //不为空的情况下，跳转到播放器的中间活动界面
                            Log.i("66666", "onClick: 当前播放对象不为空");
                            Intent intent = new Intent();
                            PlayDetail instance = PlayIt.getInstance();
                            // The target class is taken from the PlayIt instance's runtime class
                            // rather than named directly.
                            intent.setClass(BaseActivity.this, instance.getClass());
                            startActivity(intent);

                        } else {
                            /*
                            当前的播放对象为null的情况下，先开始播放
                             */
                            Log.i("66666", "onClick: 当前播放对象为空");
                            AlphaActivity.getService().playMusic();
                            Intent intent = new Intent();
                            PlayDetail instance = PlayIt.getInstance();
                            intent.setClass(BaseActivity.this, instance.getClass());
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    public void leftfinish() {
        return_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 获取标题控件
     */
    public TextView getSubTitle() {
        return toolbar_title;
    }
    /**
     * 设置title的字体
     */
    public void setToolBarTitle(CharSequence title) {
        // Falls back to the toolbar's own title when the layout has no base_title view.
        if (toolbar_title != null) {
            toolbar_title.setText(title);
        } else {
            getToolbar().setTitle(title);
            setSupportActionBar(getToolbar());
        }
    }

    /**
     * 获取Toolbar
     */
    public Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.base_toolbar);
    }

    /**
     * 是否显示返回箭头按钮
     *
     * @return true 显示，false 不显示
     */
    protected boolean isShowBacking() {
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.i("ANIM", "onDestroy: 活动被销毁了");
        // Matches the registration in onCreate so the local broadcast manager stops delivering to
        // this activity once it is destroyed.
        MyApplication.getManager().unregisterReceiver(localReceiver);
    }
}
