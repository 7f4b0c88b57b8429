/*
 * Shows one singer's page. It first puts the name, profile and portrait passed in the launching
 * intent on screen. It then requests the singer's data through Retrofit, keyed by the singer
 * number and the user number stored in shared preferences. A successful response refills lists
 * that are shared with two lazily created fragments, shows the song fragment and enables the album
 * and song tabs; the tabs then switch fragments by hiding both and showing or adding one. A local
 * broadcast receiver is registered in initData and unregistered in onDestroy; it starts or stops
 * the play button's frame animation to match whether the player service is playing.
 */
package com.evnovex.demo.changpiandian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.adapter.UserInfoAdapter;
import com.evnovex.demo.changpiandian.application.MyApplication;
import com.evnovex.demo.changpiandian.dialog.DialogManager;
import com.evnovex.demo.changpiandian.extendclass.ListViewForScrollView;
import com.evnovex.demo.changpiandian.fragment.ASFragment;
import com.evnovex.demo.changpiandian.fragment.UserinfoAlbumFragment;
import com.evnovex.demo.changpiandian.interfaces.SukaMusic;
import com.evnovex.demo.changpiandian.model.SingerInfo;
import com.evnovex.demo.changpiandian.singleclass.PlayIt;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SingerInfoActivity extends AppCompatActivity implements View.OnClickListener {
    protected AppBarLayout app_detail;
    protected CollapsingToolbarLayout coll;
    protected ImageView singerImg;
    protected TextView tv_pro;
    protected TextView album_sel;
    protected TextView song_sel;
    protected SwipeRefreshLayout fresh_singerdetail;
    protected UserinfoAlbumFragment albumFragment;
    protected ASFragment userinfo_detail_fragment;
    protected ImageView return_singerinfo;
    protected ImageView play_singerinfo;
    protected TextView singername_singerinfo;
    protected LuRecyclerView recyclerview;
    protected SwipeRefreshLayout refreshLayout;
    protected NestedScrollView nsv;
    private LuRecyclerViewAdapter adapter;
    protected ListViewForScrollView test;
    /**
     * Entries from the last successful response. The same list object is handed to both fragment
     * constructors, so it is cleared and refilled in place rather than replaced.
     */
    private List<SingerInfo.DataBean> beanList = new ArrayList<>();
    private Boolean loaded = false;
    private int requestTimes = 1;
    private String singernum;
    private String headPortrait;
    /**
     * Holds exactly two strings after a successful response: the first entry's user number, then
     * its user name. It is passed to the song fragment.
     */
    private List<String> singer = new ArrayList<>();
    /**
     * Read from shared preferences and null when nothing has been stored under that key; it is
     * sent as is with the request.
     */
    private String userNum;
    private LocalReceiver localReceiver;
    private IntentFilter intentFilter;
    private AnimationDrawable animationDrawable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("SINE", "onCreate: 生命周期的开始");
        setContentView(R.layout.detail_look);
        initView();
        initData();
        initEvent();
        // The wait dialog is shown after initData has already enqueued the request. Both Retrofit
        // callbacks dismiss it.
        DialogManager.getInstance(this).showWait();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate.
        UserInfoAdapter.refrash(this);
    }

    private void initView() {
        app_detail = (AppBarLayout) findViewById(R.id.detail_app);
        coll = (CollapsingToolbarLayout) findViewById(R.id.detail_coll);
        recyclerview = (LuRecyclerView) findViewById(R.id.sd_recyclerview);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_detail);
        singerImg = (ImageView) findViewById(R.id.info_image);
        tv_pro = (TextView) findViewById(R.id.profile);
        album_sel = (TextView) findViewById(R.id.shape_album);
        song_sel = (TextView) findViewById(R.id.shape_song);
        // Both tabs stay disabled until the response arrives, because the fragments they open are
        // built from beanList, which is empty before then.
        album_sel.setEnabled(false);
        song_sel.setEnabled(false);
        return_singerinfo = (ImageView) findViewById(R.id.singerinfo_return);
        play_singerinfo = (ImageView) findViewById(R.id.singerinfo_player);
        singername_singerinfo = (TextView) findViewById(R.id.singerinfo_singername);
    }

    private void initData() {
        // The frame animation is taken from the button's drawable, so the cast on the next line
        // holds only while this resource is an animation drawable.
        play_singerinfo.setImageResource(R.drawable.anim_play);
        animationDrawable = (AnimationDrawable) play_singerinfo.getDrawable();
        // The receiver is registered before the request is sent, so playback broadcasts update the
        // button even while data is loading.
        registerLocalReceiver();
        Intent intent = getIntent();
        singernum = intent.getStringExtra("singernum");
        headPortrait = intent.getStringExtra("headPortrait");
        String profile = intent.getStringExtra("profile");
        String userName = intent.getStringExtra("userName");
        singername_singerinfo.setText(userName);
        tv_pro.setText(profile);
        Glide.with(this).load(headPortrait).into(singerImg);
        // getRequestData must run after this line, since it reads userNum and singernum.
        userNum = getSharedPreferences("data_user", MODE_PRIVATE).getString("UserNum", null);
        getRequestData();

    }

    private void registerLocalReceiver() {
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.evnovex.UPDATE_PROGRESS");
        localReceiver = new LocalReceiver();
        MyApplication.getManager().registerReceiver(localReceiver, intentFilter);
    }

    private void updateAnim() {
        // Both the service and its media player may be absent. In that case the animation is left
        // in whatever state it already has.
        if (AlphaActivity.getService()!=null&&AlphaActivity.getService().getMediaPlayer() != null) {
            if (AlphaActivity.getService().getMediaPlayer().isPlaying()) {
                animationDrawable.start();
            } else {
                animationDrawable.stop();
            }
        }
    }

    private void initEvent() {
        album_sel.setOnClickListener(this);
        song_sel.setOnClickListener(this);
        return_singerinfo.setOnClickListener(this);
        play_singerinfo.setOnClickListener(this);
    }

    private void getRequestData() {
        SukaMusic request = new RetrofitUtil().getSukaMusic(NetUrl.userinfo_url);
        Call<SingerInfo> call = request.getUserInfo(singernum, userNum);
        Log.i("SINGER", "getRequestData: 歌手ID：" + singernum);
        call.enqueue(new Callback<SingerInfo>() {
            @Override
            public void onResponse(Call<SingerInfo> call, Response<SingerInfo> response) {
                // A response with no body shows the error dialog, and the tabs stay disabled.
                // Every field used below comes from the first data entry.
                if (response.body() != null){
                    String singerid = response.body().getData().get(0).getUserNum();
                    String singername = response.body().getData().get(0).getUserName();
                    singer.clear();
                    singer.add(singerid);
                    singer.add(singername);
                    // Overwrites the name taken from the intent with the server's value.
                    singername_singerinfo.setText(response.body().getData().get(0).getUserName());
                    beanList.clear();
                    beanList.addAll(response.body().getData());
                    // A portrait passed in the intent was already loaded in initData. Only when
                    // the intent had none is the first entry's portrait loaded, with a
                    // placeholder, through the application context.
                    if (headPortrait==null){
                        Log.i("HEAD", "onResponse: ");
                        Glide.with(getApplicationContext()).load(beanList.get(0).getHeadPortrait()).placeholder(R.mipmap.play_background).into(singerImg);
                    }else
                    Log.i("HEAD", "onResponse: "+headPortrait);
                    tv_pro.setText(beanList.get(0).getProfile());
                    // The song tab is the default view. Its fragment is created here with the now
                    // filled beanList and singer lists.
                    selectfragment(R.id.shape_song);
                    loaded = true;
                    album_sel.setEnabled(true);
                    song_sel.setEnabled(true);
                }else {
                    DialogManager.getInstance(SingerInfoActivity.this).showError("服务器未返回数据，我也绝望啊！");
                }
                // Runs for both a filled and an empty body, so the wait dialog never outlives the
                // response.
                DialogManager.getInstance(SingerInfoActivity.this).cancolWait();
            }

            @Override
            public void onFailure(Call<SingerInfo> call, Throwable t) {
                DialogManager.getInstance(SingerInfoActivity.this).cancolWait();
                // A failed call leaves the tabs disabled and the page showing only the intent's
                // data.
                DialogManager.getInstance(SingerInfoActivity.this).errorType(t.toString());
            }
        });
    }

    /**
     * Each fragment is created and added to the same container at most once. Later calls only show
     * it, so switching tabs keeps each fragment instead of rebuilding it. An id other than the two
     * tabs just hides both.
     */
    private void selectfragment(int viewId) {
        Log.i("ALONG", "selectfragment: ");
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Hiding both first ensures only the chosen fragment is visible once the transaction
        // commits.
        hideFragment(transaction);
        switch (viewId) {
            case R.id.shape_album:
                if (albumFragment == null) {
                    albumFragment = new UserinfoAlbumFragment(beanList);
                    transaction.add(R.id.fg_singerinfo, albumFragment);
                } else {
                    transaction.show(albumFragment);
                }
                break;
            case R.id.shape_song:
                if (userinfo_detail_fragment == null) {
                    userinfo_detail_fragment = new ASFragment(beanList,singer);
                    transaction.add(R.id.fg_singerinfo, userinfo_detail_fragment);
                } else {
                    transaction.show(userinfo_detail_fragment);
                }
                break;
        }
        // No commit is attempted while the activity is finishing, and any exception thrown by
        // commit is ignored. In either case the tab's fragment does not change.
        if (!isFinishing()) {
            try {
                transaction.commit();
            } catch (Exception e) {
            }
        }
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (userinfo_detail_fragment != null) {
            transaction.hide(userinfo_detail_fragment);
        }
        if (albumFragment != null) {
            transaction.hide(albumFragment);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shape_album:
                // The selected tab's text gets the highlight colour and the other tab goes back to
                // black; the song branch below does the reverse.
                album_sel.setTextColor(Color.rgb(79, 250, 194));
                song_sel.setTextColor(Color.rgb(0, 0, 0));
                selectfragment(v.getId());
                break;
            case R.id.shape_song:
                album_sel.setTextColor(Color.rgb(0, 0, 0));
                song_sel.setTextColor(Color.rgb(79, 250, 194));
                selectfragment(v.getId());
                break;
            case R.id.singerinfo_return:
                finish();
                break;
            case R.id.singerinfo_player:
                // A missing list and an empty list both show the same toast and open nothing.
                if (AlphaActivity.getService().ListisNull()) {
                    Toast.makeText(this, "播放列表为空", Toast.LENGTH_SHORT).show();
                    break;
                } else {
                    if (AlphaActivity.getService().ListisEmpty()) {
                        Toast.makeText(this, "播放列表为空", Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        // With an existing player the play screen opens directly. Otherwise
                        // playMusic is called first, so the play screen opens with something
                        // started.
                        if (AlphaActivity.getService().getMediaPlayer() != null) {
                            Log.i("66666", "onClick: 当前播放对象不为空");
                            Intent start = new Intent();
                            // Only the runtime class of the object returned by PlayIt.getInstance
                            // is used, as the target of the explicit intent.
                            PlayDetail play = PlayIt.getInstance();
                            start.setClass(this, play.getClass());
                            startActivity(start);
                            break;
                        }else {
                            Log.i("66666", "onClick: 当前播放对象为空");
                            AlphaActivity.getService().playMusic();
                            Intent start = new Intent();
                            PlayDetail play = PlayIt.getInstance();
                            start.setClass(this, play.getClass());
                            startActivity(start);
                            break;
                        }
                    }
                }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("SINE", "onDestroy: 生命周期的结束");
        // Matches the registration made in initData. It runs only if onCreate completed, since
        // localReceiver is assigned there.
        MyApplication.getManager().unregisterReceiver(localReceiver);
    }

    /**
     * Handles only the progress-update action from the application's local broadcast manager. On
     * each broadcast it re-checks the player state rather than reading any data from the intent.
     */
    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.evnovex.UPDATE_PROGRESS":
                    updateAnim();
                    break;
            }
        }
    }

}
