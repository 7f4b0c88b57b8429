/*
 * Shows one album's detail screen. It first fills the cover, price, sales count, title, label and
 * release date from the launching intent's extras. It then asks the album-detail service for the
 * same album, sending the stored user number, and overwrites those fields from the reply. The
 * reply also fills the song and fan lists, picks the collect icon, enables the three tabs and
 * hides the wait dialog shown in onCreate. Each tab swaps a newly built song-list, fans or comment
 * fragment into one container, and only the comment tab gives the comment bar a visible size. A
 * progress broadcast receiver, registered in initData and unregistered in onDestroy, starts or
 * stops the play-button animation.
 */
package com.evnovex.demo.changpiandian.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.adapter.SongListAdapter;
import com.evnovex.demo.changpiandian.allpay.PayManager;
import com.evnovex.demo.changpiandian.application.MyApplication;
import com.evnovex.demo.changpiandian.dialog.DialogManager;
import com.evnovex.demo.changpiandian.fragment.CommandFragment;
import com.evnovex.demo.changpiandian.fragment.FansFragment;
import com.evnovex.demo.changpiandian.fragment.SongListFragment;
import com.evnovex.demo.changpiandian.interfaces.SukaMusic;
import com.evnovex.demo.changpiandian.model.AlbumPage;
import com.evnovex.demo.changpiandian.model.GetReturnInfo;
import com.evnovex.demo.changpiandian.service.MusicService;
import com.evnovex.demo.changpiandian.singleclass.PlayIt;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AlbumDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tab_ranking, tab_command, tab_songlist;
    protected TextView price_detail, buynow_detail, saleCount_detail, company, send, time_issue;
    protected ImageView collect_detail, image_albumImg, return_albumname;
    protected NestedScrollView nestedScrollView;
    protected Toolbar toolbar_detail;
    protected EditText edit_albumCommand;//编辑评论
    protected String albumId;
    private String photo;
    private RelativeLayout rel_command;
    private Handler mHandler;
    /**
     * Collect state as the server reports it. "1" means collected and any other value means not
     * collected. It is set from the detail reply and flipped locally after a successful collect
     * call.
     */
    private String flag = "0";
    /**
     * Songs of this album, appended by the detail reply and handed to each new SongListFragment.
     */
    private List<AlbumPage.DataBean.SongListBean> songListBeanList = new ArrayList<>();
    protected CommandFragment commandFragment;
    protected FansFragment fansFragment;
    protected SongListFragment songListFragment;
    private ImageView play_image_ad;
    private AnimationDrawable animationDrawable;
    private LocalReceiver localReceiver;
    private IntentFilter intentFilter;
    /**
     * Re-read from MyApplication on every progress broadcast, so it is never cached between
     * updates.
     */
    private MusicService service;
    /**
     * Read from the "data_user" preferences under "UserNum". It is null when no user is stored,
     * and then posting a comment opens the login screen instead.
     */
    private String userNum;
    private ProgressBar load;
    private TextView AlbumName;
    private NestedScrollView nscroll;
    /**
     * This screen's own album: appended to by the detail response. Buying and the ranking tab read
     * element 0, so both need a loaded, non-empty list.
     */
    public List<AlbumPage.DataBean> dataBeanList = new ArrayList<>();
    private ProgressDialog dialog;

    /**
     * Acts only on "com.evnovex.UPDATE_PROGRESS". Every other action is ignored.
     */
    class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.evnovex.UPDATE_PROGRESS":
                    updateAnim();
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail2);
        // The response appends to the list. Clearing first makes get(0) this album's entry.
        dataBeanList.clear();
        // The wait dialog is hidden when the detail request fails, when it returns a body, or in
        // onPause.
        DialogManager.getInstance(this).showWait();
        Toolbar toolbar = (Toolbar) findViewById(R.id.detail_toolbar);
        setSupportActionBar(toolbar);
        // initView must run first, because initData and initEvent both use the views it looks up.
        // initData also starts the request whose callback later writes to those views.
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        buynow_detail.setOnClickListener(this);
        collect_detail.setOnClickListener(this);
        return_albumname.setOnClickListener(this);
        tab_ranking.setOnClickListener(this);
        tab_songlist.setOnClickListener(this);
        tab_command.setOnClickListener(this);
        play_image_ad.setOnClickListener(this);
        // Message code 1 carries a payment result in obj, which is passed on to PayManager. This
        // handler is given to the pay dialog on a buy tap, and other codes are dropped.
        this.mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        PayManager.getInstance().payResult(msg.obj);
                        return;
                    default:
                        return;
                }
            }
        };
    }

    private void initData() {
        play_image_ad.setImageResource(R.drawable.anim_play);
        // The cast requires anim_play to be an animation drawable. updateAnim starts and stops
        // this same object.
        animationDrawable = (AnimationDrawable) play_image_ad.getDrawable();
        registerLocalReceiver();
        // The comment bar is collapsed to 1x0 until the comment tab is chosen, and the song-list
        // label is highlighted as the default tab.
        setCommendParams(1, 0);
        tab_songlist.setTextColor(Color.rgb(79, 250, 194));
        Intent intent = getIntent();
        albumId = intent.getStringExtra("albumId");
        photo = intent.getStringExtra("photo");
        // Price and count fall back to 0 when the extras are absent, until the detail reply
        // overwrites them.
        int price = intent.getIntExtra("price", 0);
        int count = intent.getIntExtra("count", 0);
        String albumname = intent.getStringExtra("albumname");
        String releaseTime = intent.getStringExtra("releaseTime");
        String albumFrom = intent.getStringExtra("albumFrom");
        Glide.with(this).load(photo).into(image_albumImg);
        price_detail.setText(String.valueOf(price));
        saleCount_detail.setText(String.valueOf(count));
        AlbumName.setText(albumname);
        company.setText(albumFrom);
        Log.i("RElease", "initData: 传过来的:" + releaseTime);
        // The date is expected as year-month-day, for example "2019-03-08", which becomes
        // "2019年03月08日". A null or empty value leaves the field untouched.
        if (releaseTime != null && !releaseTime.equals("")) {
            Log.i("RElease", "initData: ----------------" + releaseTime);
            String[] s = releaseTime.split("-");
            time_issue.setText(s[0] + "年" + s[1] + "月" + s[2] + "日");
        }
        userNum = getSharedPreferences("data_user", MODE_PRIVATE).getString("UserNum", null);
        Log.i("USERNUM", "initData: 用户ID是:" + userNum);
        // The request starts only after albumId and userNum are read, because both are sent with
        // it.
        getRequestData();
        Log.i("COL", "initData:传过来的id为 " + albumId);
        setSupportActionBar(toolbar_detail);
        Log.i("COL", "initData: ————————————————————————");
    }

    private void registerLocalReceiver() {
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.evnovex.UPDATE_PROGRESS");
        localReceiver = new LocalReceiver();
        MyApplication.getManager().registerReceiver(localReceiver, intentFilter);
    }

    /**
     * With no service or no player, the animation keeps its current state. Otherwise it follows
     * isPlaying.
     */
    private void updateAnim() {
        service = MyApplication.getService();
        if (service != null && service.getMediaPlayer() != null) {
            if (service.getMediaPlayer().isPlaying()) {
                animationDrawable.start();
            } else {
                animationDrawable.stop();
            }
        }
    }

    /**
     * Runs the detail request asynchronously. Retrofit delivers both callbacks on the main thread,
     * so they can touch views directly.
     */
    private void getRequestData() {
        Log.i("COL", "getRequestData: 请求数据的方法被调用了");
        SukaMusic sukaMusic = new RetrofitUtil().getSukaMusic(NetUrl.albumdetail_url);
        Call<AlbumPage> call = sukaMusic.getAlbumDetail(albumId, userNum);
        Log.i("ALBUM", "getRequestData: 专辑的id" + albumId);
        call.enqueue(new Callback<AlbumPage>() {
            @Override
            public void onResponse(Call<AlbumPage> call, Response<AlbumPage> response) {
                // A null body, as Retrofit gives for a non-2xx reply, skips everything. The tabs
                // then stay disabled and the wait dialog stays up until onPause.
                if (response.body() != null) {
                    dataBeanList.addAll(response.body().getData());
                    Log.i("MINE", "onResponse: " + dataBeanList.get(0).getUserName());
                    // All three lists take their contents from the reply's first album entry,
                    // which is the same entry that get(0) reads.
                    songListBeanList.addAll(response.body().getData().get(0).getSongList());
                    albumCumulativeFansListBeanList.addAll(response.body().getData().get(0).getAlbumCumulativeFansList());
                    todayList.addAll(response.body().getData().get(0).getAlbumFansListToday());
                    // The song-list tab is built only now, once songListBeanList holds the reply's
                    // songs.
                    selectfragment(R.id.tv_songlist);
                    Log.i("COL", "onResponse: hahha");
                    price_detail.setText(String.valueOf(dataBeanList.get(0).getPrice()));
                    saleCount_detail.setText(String.valueOf(dataBeanList.get(0).getSellCount()));
                    System.out.println("价格" + dataBeanList.get(0).getPrice());
                    company.setText(dataBeanList.get(0).getAlbumFrom());
                    AlbumName.setText(dataBeanList.get(0).getAlbumName());
                    String time = dataBeanList.get(0).getReleaseTime();
                    if (time != null && !time.equals("")) {
                        String[] s = time.split("-");
                        Log.i("QQ", "onResponse: " + time);
                        time_issue.setText(s[0] + "年" + s[1] + "月" + s[2] + "日");
                    }
                    Log.i("ALONG", "onResponse: 专辑照片:" + dataBeanList.get(0).getGetAlbumPhotoUrl());
                    // photo is the cover URL from the intent. The reply's photo URL is loaded,
                    // with play_background as a placeholder, only when no cover was passed in.
                    if (photo == null) {
                        Log.i("HEAD", "onResponse: ");
                        Glide.with(getApplicationContext()).load(dataBeanList.get(0).getGetAlbumPhotoUrl()).placeholder(R.mipmap.play_background).into(image_albumImg);
                    } else {
                        Log.i("HEAD", "onResponse: " + dataBeanList.get(0).getGetAlbumPhotoUrl());
                    }
                    Log.i("USERNUM", "initData: 用户ID是:" + userNum);
                    // "1" selects the collect_success icon, and any other value selects cols.
                    flag = response.body().getData().get(0).getCollectFlag();
                    Log.i("USERNUM", "initData: 收藏标识是:" + flag);
                    if (flag.equals("1")) {
                        collect_detail.setImageResource(R.mipmap.collect_success);
                    } else {
                        collect_detail.setImageResource(R.mipmap.cols);
                    }
                    // The tabs are enabled only here. This keeps the ranking tab, which reads
                    // dataBeanList.get(0), from being chosen before the album is loaded.
                    tab_command.setEnabled(true);
                    tab_ranking.setEnabled(true);
                    tab_songlist.setEnabled(true);
                    DialogManager.getInstance(AlbumDetailActivity.this).cancolWait();
                }
            }

            @Override
            public void onFailure(Call<AlbumPage> call, Throwable t) {
                Log.i("COL", "onFailure: 发生了错误" + t.toString());
                DialogManager.getInstance(AlbumDetailActivity.this).cancolWait();
                // On failure, the error text is reported through the dialog manager of the
                // activity returned by MusicService.getActivity(), not through this screen's own
                // dialog manager.
                DialogManager.getInstance(MusicService.getActivity()).errorType(t.toString());
            }
        });
    }

    private void initView() {
        toolbar_detail = (Toolbar) findViewById(R.id.detail_toolbar);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nsv);
        nestedScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        price_detail = (TextView) findViewById(R.id.detail_price);
        saleCount_detail = (TextView) findViewById(R.id.saledCount);
        buynow_detail = (TextView) findViewById(R.id.buynow);
        company = (TextView) findViewById(R.id.RecordCompany);
        time_issue = (TextView) findViewById(R.id.issue_time);
        collect_detail = (ImageView) findViewById(R.id.collect_album);
        image_albumImg = (ImageView) findViewById(R.id.albumImg);
        return_albumname = (ImageView) findViewById(R.id.albumdetail_return);
        AlbumName = (TextView) findViewById(R.id.albumdetail_albumName);
        tab_ranking = (TextView) findViewById(R.id.tv_ranking);
        tab_songlist = (TextView) findViewById(R.id.tv_songlist);
        tab_command = (TextView) findViewById(R.id.tv_command);
        // The tabs start disabled and are enabled only by a detail reply that has a body.
        tab_command.setEnabled(false);
        tab_ranking.setEnabled(false);
        tab_songlist.setEnabled(false);
        rel_command = (RelativeLayout) findViewById(R.id.rel_command);
        edit_albumCommand = (EditText) findViewById(R.id.editCommand);
        send = (TextView) findViewById(R.id.send_albumCommand);
        play_image_ad = (ImageView) findViewById(R.id.albumdetail_play);
    }

    @Override
    public void onClick(View v) {
        // Every clickable view registered in initEvent is dispatched here by its id.
        switch (v.getId()) {
            case R.id.albumdetail_play:
                // Three outcomes are possible. A null or empty play list shows "播放列表为空". An
                // existing player opens the play screen. With no player yet, playMusic is called
                // first and the play screen is opened after it. The screen class comes from the
                // PlayIt instance.
                if (!AlphaActivity.getService().ListisNull()) {
                    if (AlphaActivity.getService().ListisEmpty()) {
                        Toast.makeText(this, "播放列表为空", Toast.LENGTH_SHORT).show();
                        break;
                    } else if (AlphaActivity.getService().getMediaPlayer() != null) {
                        Log.i("66666", "onClick: 当前播放对象不为空");
                        Intent intent = new Intent();
                        PlayDetail playDetail = PlayIt.getInstance();
                        intent.setClass(this, playDetail.getClass());
                        startActivity(intent);
                        break;
                    } else {
                        Log.i("66666", "onClick: 当前播放对象为空");
                        AlphaActivity.getService().playMusic();
                        Intent intent = new Intent();
                        PlayDetail playDetail = PlayIt.getInstance();
                        intent.setClass(this, playDetail.getClass());
                        startActivity(intent);
                        break;
                    }
                } else {
                    Toast.makeText(this, "播放列表为空", Toast.LENGTH_SHORT).show();
                    break;
                }
            case R.id.buynow:
                // Buying needs a loaded album, because the price comes from element 0. It passes
                // type "1", the album id and this screen's handler, which later receives the
                // payment result. Any exception from showDialog is swallowed, so the tap does
                // nothing.
                if (dataBeanList.size() > 0) {
                    try {
                        PayManager.getInstance().showDialog(this, this.mHandler, "1", this.albumId, String.valueOf(dataBeanList.get(0).getPrice()));
                        break;
                    } catch (Exception e) {
                        break;
                    }
                }
                break;
            // Shows the wait dialog, then flips flag and icon between "0" and "1" when the server
            // answers "OK". Any other answer or a failure leaves both unchanged.
            case R.id.collect_album:
                DialogManager.getInstance(this).showWait();
                // The collect call builds its own Retrofit client on save_album_url with a Gson
                // converter, instead of going through RetrofitUtil.
                Retrofit retrofit = new Retrofit.Builder().baseUrl(NetUrl.save_album_url).addConverterFactory(GsonConverterFactory.create()).build();
                SukaMusic sukaMusic = retrofit.create(SukaMusic.class);
                Call<GetReturnInfo> call = sukaMusic.saveCollectionsAlbum(albumId, userNum);
                call.enqueue(new Callback<GetReturnInfo>() {
                    @Override
                    public void onResponse(Call<GetReturnInfo> call, Response<GetReturnInfo> response) {
                        DialogManager.getInstance(AlbumDetailActivity.this).cancolWait();
                        boolean isOk = response.body() != null && response.body().getErrorcode().equals("OK");
                        if (!isOk) {
                            return;
                        }
                        if (flag.equals("1")) {
                            collect_detail.setImageResource(R.mipmap.cols);
                            flag = "0";
                        } else {
                            collect_detail.setImageResource(R.mipmap.collect_ok);
                            flag = "1";
                        }
                    }

                    @Override
                    public void onFailure(Call<GetReturnInfo> call, Throwable t) {
                        DialogManager.getInstance(AlbumDetailActivity.this).cancolWait();
                        DialogManager.getInstance(AlbumDetailActivity.this).errorType(t.toString());
                    }
                });
                break;
            case R.id.albumdetail_return:
                finish();
                break;
            case R.id.tv_command:
                // Each tab tap greys all three labels, highlights the chosen one in rgb(79, 250,
                // 194) and rebuilds its fragment.
                togray();
                tab_command.setTextColor(Color.rgb(79, 250, 194));
                selectfragment(v.getId());
                break;
            case R.id.tv_ranking:
                togray();
                tab_ranking.setTextColor(Color.rgb(79, 250, 194));
                selectfragment(v.getId());
                break;
            case R.id.tv_songlist:
                togray();
                tab_songlist.setTextColor(Color.rgb(79, 250, 194));
                selectfragment(v.getId());
                break;
        }
    }

    /**
     * Cumulative and today's fan lists are filled from the detail reply's first entry and handed
     * to each new FansFragment.
     */
    private List<AlbumPage.DataBean.AlbumCumulativeFansListBean> albumCumulativeFansListBeanList = new ArrayList<>();
    private List<AlbumPage.DataBean.AlbumFansListTodayBean> todayList = new ArrayList<>();

    public void togray() {
        tab_command.setTextColor(Color.GRAY);
        tab_ranking.setTextColor(Color.GRAY);
        tab_songlist.setTextColor(Color.GRAY);
    }

    /**
     * Every call builds a new fragment and replaces whatever fg_albumdetail holds, so a tab's
     * state does not survive switching away from it.
     */
    private void selectfragment(int id) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (id) {
            case R.id.tv_command:
                commandFragment = new CommandFragment(albumId);
                fragmentTransaction.replace(R.id.fg_albumdetail, commandFragment);
                // The send button's listener is set again each time the comment tab is built.
                // Posting needs a stored userNum, and otherwise LoginActivity is started from
                // MusicService.getActivity().
                send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (userNum != null) {
                            String content = edit_albumCommand.getText().toString();
                            SukaMusic sukaMusic = new RetrofitUtil().getSukaMusic(NetUrl.send_songcommand_url);
                            // The comment text is sent exactly as typed, together with albumId and
                            // userNum, to send_songcommand_url.
                            Call<GetReturnInfo> call = sukaMusic.saveAlbumCommand(albumId, userNum, content);
                            Log.i("albumid", "onClick: " + albumId);
                            call.enqueue(new Callback<GetReturnInfo>() {
                                @Override
                                public void onResponse(Call<GetReturnInfo> call, Response<GetReturnInfo> response) {
                                    if (response.body() != null) {
                                        // The server's message is shown for any reply that has a
                                        // body. Only errorcode "OK" clears the input and rebuilds
                                        // the list.
                                        Toast.makeText(MusicService.getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                                        if (response.body().getErrorcode().equals("OK")) {
                                            edit_albumCommand.setText("");
                                            // After a successful post, the comment list is reset
                                            // to page 1 and loading is re-enabled: the comment tab
                                            // is rebuilt and reloads with the new comment.
                                            commandFragment.getRecyclerview_command().setNoMore(false);
                                            commandFragment.setRequest(true);
                                            commandFragment.getAdapter().notifyDataSetChanged();
                                            commandFragment.setPage(1);
                                            selectfragment(R.id.tv_command);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<GetReturnInfo> call, Throwable t) {
                                    Toast.makeText(MusicService.getActivity(), t.toString(), Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }
                        Log.i("ZAN", "onClick:else" + userNum);
                        Intent intent = new Intent(MusicService.getActivity(), LoginActivity.class);
                        MusicService.getActivity().startActivity(intent);
                    }
                });
                // The bar gets the full screen width and a twelfth of the height, using integer
                // division. For example, on a 1080x1920 screen it becomes 1080 wide and 160 high.
                setCommendParams(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels / 12);
                break;
            case R.id.tv_ranking:
                // The ranking fragment receives the loaded album entry from get(0), which is why
                // this tab stays disabled until the reply arrives.
                fansFragment = new FansFragment(albumId, albumCumulativeFansListBeanList, todayList, dataBeanList.get(0));
                fragmentTransaction.replace(R.id.fg_albumdetail, fansFragment);
                setCommendParams(1, 0);
                break;
            case R.id.tv_songlist:
                songListFragment = new SongListFragment(albumId, songListBeanList);
                fragmentTransaction.replace(R.id.fg_albumdetail, songListFragment);
                setCommendParams(1, 0);
                break;
        }
        // The commit is skipped once the screen is finishing. Any exception from commit, such as
        // the IllegalStateException thrown after state is saved, is swallowed, so the tab simply
        // does not change.
        if (!isFinishing()) {
            try {
                fragmentTransaction.commit();
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that initData registered on the same manager.
        MyApplication.getManager().unregisterReceiver(localReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides any wait dialog when the screen is left, even if a detail or collect request is
        // still running.
        DialogManager.getInstance(this).cancolWait();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time this screen returns to the foreground.
        SongListAdapter.refrash(this);
    }

    /**
     * Sets both the width and the height of the comment bar. Passing (1, 0) hides it in practice.
     */
    private void setCommendParams(int w, int h) {
        ViewGroup.LayoutParams params = rel_command.getLayoutParams();
        params.height = h;
        params.width = w;
        rel_command.setLayoutParams(params);
    }
}
