/*
 * Builds the home screen of the music app: a banner carousel, a two-column album grid and
 * three-column musician and singer grids, all filled from one home-data request made through
 * Retrofit. onCreateView finds the views, then initData loads the saved user portrait, registers
 * two broadcast receivers, sends the request and binds adapters to the shared lists, and initEvent
 * wires the clickable views. Each successful response refills the lists in place and notifies the
 * adapters, and pull-to-refresh empties them and asks again. Taps open detail activities with
 * extras taken from the tapped item, and the play button and receivers work with the MusicService
 * that AlphaActivity exposes.
 */
package com.evnovex.demo.changpiandian.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.activity.AlbumDetailActivity;
import com.evnovex.demo.changpiandian.activity.AlphaActivity;
import com.evnovex.demo.changpiandian.activity.HotAlbumDetail;
import com.evnovex.demo.changpiandian.activity.MusicManMoreActivity;
import com.evnovex.demo.changpiandian.activity.PlayDetail;
import com.evnovex.demo.changpiandian.activity.SearchActivity;
import com.evnovex.demo.changpiandian.activity.SingerInfoActivity;
import com.evnovex.demo.changpiandian.activity.SingerMoreActivity;
import com.evnovex.demo.changpiandian.activity.SingerVerification;
import com.evnovex.demo.changpiandian.adapter.MlRecyclerviewAdapter;
import com.evnovex.demo.changpiandian.adapter.MusicManLuRecyclerviewAdapter;
import com.evnovex.demo.changpiandian.adapter.SingerLuRecyclerviewAdapter;
import com.evnovex.demo.changpiandian.application.MyApplication;
import com.evnovex.demo.changpiandian.dialog.DialogManager;
import com.evnovex.demo.changpiandian.interfaces.SukaMusic;
import com.evnovex.demo.changpiandian.model.BannerDetail;
import com.evnovex.demo.changpiandian.model.MusicLibrary;
import com.evnovex.demo.changpiandian.model.MusicMedia;
import com.evnovex.demo.changpiandian.service.MusicService;
import com.evnovex.demo.changpiandian.singleclass.PlayIt;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.GlideImageLoader;
import com.evnovex.demo.changpiandian.util.ImageUtil;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页界面
 */

public class MainFragment extends Fragment implements View.OnClickListener {

    private Banner banner;
    private ImageView image_theme1, image_theme2, open_ml, play_ml;
    private LuRecyclerView mRecyclerview, sRecyclerview;
    private LRecyclerView aRecyclerview;
    private SwipeRefreshLayout fresh;
    private ScrollView scrollview_main;
    private LRecyclerViewAdapter adapter;
    /**
     * Album, banner, musician and singer lists are created once and never reassigned, because the
     * adapters built in initData are given these same objects; onResponse clears and refills them,
     * then calls notifyDataSetChanged.
     */
    private List<MusicLibrary.DataBean.AlbumlistBean> albumlist = new ArrayList<>();
    private List<MusicLibrary.DataBean.HomePagelistBean> homePagelist = new ArrayList<>();
    private List<MusicLibrary.DataBean.MusicianlistBean> musicianlist = new ArrayList<>();
    private List<MusicLibrary.DataBean.SingerlistBean> singerlist = new ArrayList<>();
    private MusicManLuRecyclerviewAdapter musicManLuRecyclerviewAdapter;
    /**
     * Banner photo addresses, rebuilt from homePagelist on every response in the same order, so
     * banner position N matches banner entry N.
     */
    private List<String> images = new ArrayList<>();
    private LuRecyclerViewAdapter mumicmanadapter, viewAdapter;
    private TextView tv_hotalbum, tv_singer, tv_musicman;
    private SharedPreferences data_user;
    /**
     * Saved user number, read in onCreateView and later sent with the banner song request; it can
     * be null when none is stored.
     */
    private String userNum;
    private int screenWidth, screenHeight;
    private SlidingMenu menu;
    private LinearLayout search_linear;
    private AnimationDrawable animationDrawable;
    /**
     * Both receivers are MainReceiver instances, so they run the same action switch. One is
     * registered with the activity and one with the manager from MyApplication.getManager(), and
     * onDestroyView unregisters each from the same place.
     */
    private MainReceiver localReceiver;
    private MainReceiver musicReceiver;
    /**
     * Holds only the filter built last, because each register method replaces it with a new one.
     */
    private IntentFilter intentFilter;
    /**
     * Scaled portrait shown on open_ml; it stays null when no portrait file is found, and
     * onDestroy recycles it.
     */
    private Bitmap imagebitmap;

    public MainFragment() {
    }

    /**
     * Only this constructor sets menu. When the system recreates the fragment it uses the
     * no-argument constructor, so menu is null and the drawer toggle in onClick throws and is
     * ignored.
     */
    @SuppressLint("ValidFragment")
    public MainFragment(SlidingMenu menu) {
        super();
        this.menu = menu;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("BOB", "onResponse: mainfragment创建了:");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initView must find the views before initData binds adapters to them,
        // and initEvent attaches listeners to views that initView found.
        View view = inflater.inflate(R.layout.layout_changpianku, container, false);

        // This local copy hides the data_user field, which initData sets later from the same
        // preferences file.
        SharedPreferences data_user = getActivity().getSharedPreferences("data_user", Context.MODE_PRIVATE);
        userNum = data_user.getString("UserNum", null);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        initView(view);
        initData();
        initEvent();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initData() {

        //填充控件
        //头像，先判断是否为空，再判断是否有头像图片,有则使用，没有则使用默认头像
        //个人信息
        data_user = getActivity().getSharedPreferences("data_user", Context.MODE_PRIVATE);
        // A null portrait leaves the layout's image untouched, an empty one shows the default
        // icon, and any other value is looked up as a local file by its last path segment.
        String headPortrait = data_user.getString("HeadPortrait", null);
        String userNum = data_user.getString("UserNum", null);

        if (headPortrait != null) {
            if (headPortrait.equals("")) {
                open_ml.setImageResource(R.mipmap.icon_mine);
            } else {
                int i = headPortrait.lastIndexOf("/");
                // substring keeps the slash, so a portrait value "img/u1.png" gives "/u1.png" and
                // the path "sdcard/sukamusic/u1.png".
                String photoname = headPortrait.substring(i);
                String photopath = "sdcard/sukamusic" + photoname;
                File file = new File(photopath);
                // The stored file is only shown when a user number is also saved and the file
                // exists; otherwise the layout's image stays.
                if (!(userNum == null)) {
                    if (file.exists()) {
                        imagebitmap = ImageUtil.scaleBitmap(photopath, 500, 500);
                        open_ml.setImageBitmap(imagebitmap);
                    }
                }
            }
        }

        play_ml.setImageResource(R.drawable.anim_play);
        // The animation is only started or stopped by updateAnim when a progress broadcast
        // arrives.
        animationDrawable = (AnimationDrawable) play_ml.getDrawable();
        registerLocalReceiver();
        registerMusicLocalReceiver();
        Log.i("AIYO", "onReceive: 广播接收器已经注册了");
        // Retrofit on Android delivers the callback on the main thread after this method returns,
        // so adapter, mumicmanadapter and viewAdapter are set before onResponse uses them.
        getRequestData();

        //设置专辑数据
        GridLayoutManager aLayoutManager = new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                // Vertical scrolling is turned off so the grid lays out all its rows and leaves
                // scrolling to scrollview_main; the musician and singer grids below do the same.
                return false;
            }
        };
        aRecyclerview.setLayoutManager(aLayoutManager);
        //创建适配器
        MlRecyclerviewAdapter mlRecyclerviewAdapter = new MlRecyclerviewAdapter(getActivity(), albumlist);
        adapter = new LRecyclerViewAdapter(mlRecyclerviewAdapter);
        //绑定适配器
        aRecyclerview.setAdapter(adapter);
        aRecyclerview.setHasFixedSize(true);
        //分割线
        DividerDecoration divider = new DividerDecoration.Builder(getActivity())
                .setHeight(1)
                .build();
        aRecyclerview.addItemDecoration(divider);

        //热门专辑点击事件
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only an empty albumlist is caught here, such as a tap after a refresh has
                // cleared the list but before new data arrives.
                if (albumlist.size() > 0) {
                    String albumId = albumlist.get(position).getAlbumId();
                    String albumPhotoUrl = albumlist.get(position).getGetAlbumPhotoUrl();
                    int price = albumlist.get(position).getPrice();
                    int sellCount = albumlist.get(position).getSellCount();
                    String albumName = albumlist.get(position).getAlbumName();
                    String releaseTime = albumlist.get(position).getReleaseTime();
                    String albumFrom = albumlist.get(position).getAlbumFrom();
                    Intent intent = new Intent();
                    intent.putExtra("albumId", albumId);
                    intent.putExtra("photo", albumPhotoUrl);
                    intent.putExtra("price", price);
                    intent.putExtra("count", sellCount);
                    intent.putExtra("albumname", albumName);
                    intent.putExtra("releaseTime", releaseTime);
                    intent.putExtra("albumFrom", albumFrom);
                    Log.i("COL", "onItemClick: 传过去的albumID为" + albumId);
                    intent.setClass(getContext(), AlbumDetailActivity.class);
                    startActivity(intent);
                }

            }
        });

        //下拉刷新
        fresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //清除集合中数据
                albumlist.removeAll(albumlist);
                homePagelist.removeAll(homePagelist);
                images.removeAll(images);
                musicianlist.removeAll(musicianlist);
                singerlist.removeAll(singerlist);
                //请求网络数据
                getRequestData();
                // The spinner is hidden as soon as the request is queued, not when the response
                // arrives.
                fresh.setRefreshing(false);
            }

        });

        //音乐人数据
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerview.setLayoutManager(mLayoutManager);
        musicManLuRecyclerviewAdapter = new MusicManLuRecyclerviewAdapter(getActivity(), musicianlist);
        mumicmanadapter = new LuRecyclerViewAdapter(musicManLuRecyclerviewAdapter);
        mRecyclerview.setAdapter(mumicmanadapter);

        //音乐人点击事件
        mumicmanadapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // As with the album click, a tap after a refresh has emptied musicianlist and
                // before the new response arrives does nothing.
                if (position >= musicianlist.size()) return;
                MusicLibrary.DataBean.MusicianlistBean musicianBean = musicianlist.get(position);
                String userNum = musicianBean.getUserNum();
                String headPortrait = musicianBean.getHeadPortrait();
                String profile = musicianBean.getProfile();
                String userName = musicianBean.getUserName();
                Intent intent = new Intent();
                intent.putExtra("singernum", userNum);
                intent.putExtra("headPortrait", headPortrait);
                intent.putExtra("profile", profile);
                intent.putExtra("userName", userName);
                intent.setClass(getActivity(), SingerInfoActivity.class);
                startActivity(intent);
            }
        });
        mRecyclerview.setHasFixedSize(true);

        //歌手数据
        GridLayoutManager sLayoutManager = new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        sRecyclerview.setLayoutManager(sLayoutManager);
        SingerLuRecyclerviewAdapter singerLuRecyclerviewAdapter = new SingerLuRecyclerviewAdapter(getActivity(), singerlist);
        viewAdapter = new LuRecyclerViewAdapter(singerLuRecyclerviewAdapter);
        sRecyclerview.setAdapter(viewAdapter);
        sRecyclerview.setHasFixedSize(true);

        //歌手点击事件
        viewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A position past the end of singerlist, as after a refresh before new data
                // arrives, does nothing.
                if (position >= singerlist.size()) return;
                MusicLibrary.DataBean.SingerlistBean singerlistBean = singerlist.get(position);
                String userNum = singerlistBean.getUserNum();
                String portrait = singerlistBean.getHeadPortrait();
                String profile = singerlistBean.getProfile();
                String userName = singerlistBean.getUserName();
                Intent intent = new Intent(getActivity(), SingerInfoActivity.class);
                intent.putExtra("singernum", userNum);
                intent.putExtra("headPortrait", portrait);
                intent.putExtra("profile", profile);
                intent.putExtra("userName", userName);
                startActivity(intent);
            }
        });

    }

    /**
     * Listens through the activity for both the progress action and the portrait action; onReceive
     * resets the portrait to the default icon on the latter.
     */
    private void registerLocalReceiver() {
        //注册广播监听播放进度和头像变化
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.evnovex.UPDATE_PROGRESS");
        intentFilter.addAction("com.suka.usericon");
        Log.i("AIYO", "onReceive:  监听广播变化");
        localReceiver = new MainReceiver();
        getActivity().registerReceiver(localReceiver, intentFilter);
    }

    /**
     * Listens only for the progress action, through the manager from MyApplication, so a progress
     * broadcast sent both ways can run updateAnim once per receiver.
     */
    private void registerMusicLocalReceiver() {
        //注册本地广播监听播放进度
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.evnovex.UPDATE_PROGRESS");
        Log.i("AIYO", "onReceive:  监听广播变化");
        musicReceiver = new MainReceiver();
        MyApplication.getManager().registerReceiver(musicReceiver, intentFilter);
    }

    /**
     * Starts the frame animation while the service's player is playing and stops it otherwise;
     * with no MediaPlayer yet the animation is left as it is.
     */
    private void updateAnim() {
        if (AlphaActivity.getService().getMediaPlayer() != null) {
            if (AlphaActivity.getService().getMediaPlayer().isPlaying()) {
                animationDrawable.start();
            } else {
                animationDrawable.stop();
            }
        }
    }

    private void initEvent() {
        tv_hotalbum.setOnClickListener(this);
        tv_singer.setOnClickListener(this);
        tv_musicman.setOnClickListener(this);
        open_ml.setOnClickListener(this);
        play_ml.setOnClickListener(this);
        search_linear.setOnClickListener(this);
    }

    private void initView(View view) {
        banner = (Banner) view.findViewById(R.id.banner_);
        image_theme1 = (ImageView) view.findViewById(R.id.theme1_main);
        image_theme2 = (ImageView) view.findViewById(R.id.theme2_main);
        mRecyclerview = (LuRecyclerView) view.findViewById(R.id.musicman_main);
        sRecyclerview = (LuRecyclerView) view.findViewById(R.id.singer_main);
        aRecyclerview = (LRecyclerView) view.findViewById(R.id.album_main);
        fresh = (SwipeRefreshLayout) view.findViewById(R.id.main_fresh);
        scrollview_main = (ScrollView) view.findViewById(R.id.scroll_main);
        scrollview_main.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
        tv_hotalbum = (TextView) view.findViewById(R.id.more_hotalbum);
        tv_singer = (TextView) view.findViewById(R.id.more_singer);
        tv_musicman = (TextView) view.findViewById(R.id.more_musicman);
        open_ml = (ImageView) view.findViewById(R.id.main_openDrawer);
        play_ml = (ImageView) view.findViewById(R.id.main_play);
        search_linear = (LinearLayout) view.findViewById(R.id.main_linear_search);

    }

    /**
     * Every call builds a new service and call for the home-data address, so a refresh while a
     * request is still pending can queue a second one; each reply clears the lists before adding.
     */
    private void getRequestData() {
        Log.i("BOB", "getRequestData: 数据请求了");
        SukaMusic sukaMusic = new RetrofitUtil().getSukaMusic(NetUrl.shouye_url);
        Call<MusicLibrary> call = sukaMusic.gethomeData();
        call.enqueue(new Callback<MusicLibrary>() {
            @Override
            public void onResponse(final Call<MusicLibrary> call, final Response<MusicLibrary> response) {
                // These counts are logged before the lists are cleared, so they show the data from
                // the previous response.
                Log.i("BOB", "onResponse: 专辑个数:" + albumlist.size());
                Log.i("BOB", "onResponse: 轮播图个数:" + homePagelist.size());
                // A reply that comes after the user has left the screen is dropped.
                if (getActivity() == null) return;
                // Only the first element of getData() is read; a null body shows the re_error
                // dialog instead, and the wait dialog is closed in both cases.
                if (!(response.body() == null)) {
                    //清除集合中数据
                    albumlist.clear();
                    homePagelist.clear();
                    musicianlist.clear();
                    singerlist.clear();
                    images.clear();
                    //向集合中添加数据
                    albumlist.addAll(response.body().getData().get(0).getAlbumlist());
                    homePagelist.addAll(response.body().getData().get(0).getHomePagelist());
                    musicianlist.addAll(response.body().getData().get(0).getMusicianlist());
                    singerlist.addAll(response.body().getData().get(0).getSingerlist());
                    //刷新数据
                    adapter.notifyDataSetChanged();
                    mumicmanadapter.notifyDataSetChanged();
                    viewAdapter.notifyDataSetChanged();
                    //加载轮播图
                    for (int i = 0; i < homePagelist.size(); i++) {
                        images.add(homePagelist.get(i).getHomePagePhoto());
                    }
                    //设置图片加载器
                    banner.setImageLoader(new GlideImageLoader());
                    //设置图片集合
                    banner.setImages(images);
                    banner.setDelayTime(3000);
                    banner.start();
                    //轮播图点击
                    banner.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            //0.专辑 1.单曲 2.歌手 3.网页链接 4.无操作
                            MusicLibrary.DataBean.HomePagelistBean homePagelistBean = response.body().getData().get(0).getHomePagelist().get(position);
                            String linkType = homePagelistBean.getLinkType();
                            String linkId = homePagelistBean.getLinkId();
                            String LinkAddress = homePagelistBean.getGetLinkAddress();
                            String homePagePhoto = homePagelistBean.getHomePagePhoto();

                            // linkType "0" opens album details, "1" fetches the song and plays it,
                            // "2" opens singer info, "3" opens the address in SingerVerification
                            // with an empty title, and "4" does nothing.
                            if (linkType.equals("0")) {
                                Intent intent = new Intent();
                                intent.putExtra("photo", homePagePhoto);
                                intent.putExtra("albumId", linkId);
                                intent.setClass(getContext(), AlbumDetailActivity.class);
                                startActivity(intent);
                            } else if (linkType.equals("1")) {
                                // A second request to the banner-detail address sends the type, id
                                // and saved userNum; the songs it returns replace the service's
                                // play list, starting at index 0, before PlayDetail opens.
                                SukaMusic sukaMusic = new RetrofitUtil().getSukaMusic(NetUrl.homephoto_url);
                                Call<BannerDetail> songbanner = sukaMusic.getPhotoDetail(linkType, linkId, userNum);
                                songbanner.enqueue(new Callback<BannerDetail>() {
                                    @Override
                                    public void onResponse(Call<BannerDetail> call, Response<BannerDetail> response) {
                                        if (response.body() != null) {
                                            List<MusicMedia> musicMediaList = getMusicMediaList(response.body().getData());
                                            MusicService service = AlphaActivity.getService();
                                            service.putMusicMediaList(musicMediaList, 0);
                                            service.playMusic();
                                            Intent intent = new Intent(getActivity(), PlayDetail.class);
                                            startActivity(intent);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<BannerDetail> call, Throwable t) {

                                    }
                                });
                            } else if (linkType.equals("2")) {
                                Intent intent = new Intent(getActivity(), SingerInfoActivity.class);
                                intent.putExtra("singernum", linkId);
                                intent.putExtra("headPortrait", homePagePhoto);
                                startActivity(intent);
                            } else if (linkType.equals("3")) {
                                Intent intent = new Intent();
                                //网页加载
                                intent.setClass(getActivity(), SingerVerification.class);
                                intent.putExtra("title", "");
                                intent.putExtra("url", LinkAddress);
                                startActivity(intent);
                            } else if (linkType.equals("4")) {
                            }
                        }
                    });
                } else {
                    // getActivity() is known to be non-null here because the check above returns
                    // early when it is null.
                    DialogManager.getInstance(getActivity()).showError(getString(R.string.re_error));
                }
                DialogManager.getInstance(getActivity()).cancolWait();
            }

            @Override
            public void onFailure(Call<MusicLibrary> call, Throwable t) {
                // The failure path closes the wait dialog first and then shows the error text
                // built from the throwable.
                DialogManager.getInstance(getActivity()).cancolWait();
                DialogManager.getInstance(getActivity()).errorType(t.toString());
            }
        });
    }

    /**
     * Copies each detail entry into a new MusicMedia, field by field and in the same order; the
     * entry's user name and id become the singer name and id. An empty input list gives an empty
     * result.
     */
    List<MusicMedia> getMusicMediaList(List<BannerDetail.DataBean> dataBeen) {
        List<MusicMedia> musicMediaList = new ArrayList<>();
        for (int i = 0; i < dataBeen.size(); i++) {
            MusicMedia media = new MusicMedia();
            media.setSongName(dataBeen.get(i).getSongName());
            media.setSongId(dataBeen.get(i).getSongId());
            media.setAlbumId(dataBeen.get(i).getAlbumId());
            media.setAlbumName(dataBeen.get(i).getAlbumName());
            media.setSongUrl(dataBeen.get(i).getSongUrl());
            media.setHighSongUrl(dataBeen.get(i).getHighSongUrl());
            media.setMediumSongUrl(dataBeen.get(i).getMediumSongUrl());
            media.setSongLrc(dataBeen.get(i).getSongLrc());
            media.setCoverPhotoUrl(dataBeen.get(i).getCoverPhotoUrl());
            media.setWhetherToSell(dataBeen.get(i).getWhetherToSell());
            media.setBuyFlag(dataBeen.get(i).getBuyFlag());
            media.setTypesOfMusic(dataBeen.get(i).getTypesOfMusic());
            media.setSingerName(dataBeen.get(i).getUserName());
            media.setSingerId(dataBeen.get(i).getUserId());
            media.setCollectFlag(dataBeen.get(i).getCollectFlag());
            musicMediaList.add(media);
        }
        return musicMediaList;
    }

    @Override
    public void onClick(View v) {
        // A fresh Intent per click; only the branches that open an activity give it a target
        // class.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.main_openDrawer:
                // Any exception from toggling the drawer, including one from a null menu, is
                // swallowed, so the tap then does nothing.
                try {
                    menu.toggle();
                } catch (Exception e) {

                }

                break;

            //搜索
            case R.id.main_linear_search:
                intent.setClass(getContext(), SearchActivity.class);
                startActivity(intent);
                break;

            //更多
            case R.id.more_hotalbum:  //热门专辑
                intent.setClass(getContext(), HotAlbumDetail.class);
                startActivity(intent);

                break;
            case R.id.more_singer:  //歌手
                intent.setClass(getContext(), SingerMoreActivity.class);
                startActivity(intent);
                break;
            case R.id.more_musicman:  //音乐人
                intent.setClass(getContext(), MusicManMoreActivity.class);
                startActivity(intent);
                break;

            case R.id.main_play:
                // Nothing happens when AlphaActivity has no service. A null play list and an empty
                // one show the same toast.
                if (AlphaActivity.getService() != null) {
                    boolean listisNull = AlphaActivity.getService().ListisNull();
                    if (!listisNull) {
                        if (!AlphaActivity.getService().ListisEmpty()) {
                            // With a MediaPlayer already present the play screen just opens;
                            // without one, playMusic is called first so the screen has something
                            // playing.
                            if (AlphaActivity.getService().getMediaPlayer() != null) {
                                Log.i("66666", "onClick: 当前播放对象不为空");
                                PlayDetail instance = PlayIt.getInstance();
                                // The target class is taken from the PlayIt instance, which is
                                // typed as PlayDetail.
                                intent.setClass(getActivity(), instance.getClass());
                                startActivity(intent);
                            } else {
                                Log.i("66666", "onClick: 当前播放对象为空");
                                AlphaActivity.getService().playMusic();
                                PlayDetail instance = PlayIt.getInstance();
                                intent.setClass(getActivity(), instance.getClass());
                                startActivity(intent);
                            }
                        } else {
                            Toast.makeText(getActivity(), "播放列表为空", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "播放列表为空", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
        }
    }

    //广播接收器
    class MainReceiver extends BroadcastReceiver {


        /**
         * Runs for both registrations, so the same switch serves the activity-wide receiver and
         * the one on the manager.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            //接收到广播过后的操作方法
            String action = intent.getAction();
            // "com.evnovex.UPDATE_PROGRESS" syncs the play animation with the player state.
            // "com.suka.usericon" resets the portrait to the default icon.
            switch (action) {
                case "com.evnovex.UPDATE_PROGRESS":
                    updateAnim();
                    break;
                case "com.suka.usericon":
                    open_ml.setImageResource(R.mipmap.icon_mine);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 在当前Fragment对应的View被移除时调用。
     */
    @Override
    public void onDestroyView() {
        // Both receivers are registered each time initData runs from onCreateView, so removing
        // them here keeps each view creation paired with one unregister.
        super.onDestroyView();
        // Both unregister calls sit in one try, so if the first one throws, the second is skipped
        // and the exception is ignored.
        try {
            getActivity().unregisterReceiver(localReceiver);
            MyApplication.getManager().unregisterReceiver(musicReceiver);

        } catch (Exception e) {

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // imagebitmap is null when no portrait file was loaded; the null error this raises is
        // caught and ignored.
        try {
            // After recycling, the bitmap can no longer be drawn, so this runs only once the view
            // holding open_ml is gone.
            imagebitmap.recycle();
        } catch (Exception e) {

        }
    }
}
