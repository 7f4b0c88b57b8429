/*
 * Shows one singer's albums in a list and opens the album detail screen when an entry is tapped.
 * The list constructor copies the first entry's albums into albumlist and also writes them as JSON
 * into the arguments. initData refills albumlist from that JSON when the fragment was rebuilt
 * through the no-arg constructor, then wraps UserInfoAlbumAdapter in LuRecyclerViewAdapter.
 * initEvent reads the tapped album from albumlist by position and passes its fields to
 * AlbumDetailActivity as extras.
 */
package com.evnovex.demo.changpiandian.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.activity.AlbumDetailActivity;
import com.evnovex.demo.changpiandian.adapter.UserInfoAlbumAdapter;
import com.evnovex.demo.changpiandian.model.SingerInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class UserinfoAlbumFragment extends Fragment {
    protected LuRecyclerView recyclerview_ui;
    protected SwipeRefreshLayout refresh_userinfo;
    protected ImageView photo_img;
    protected TextView workinfo;
    protected TextView worknname;
    protected TextView username;
    protected ImageView playnow;
    protected ImageView buynow;
    //用来保存返回的歌手信息
    private List<SingerInfo.DataBean> list = new ArrayList<>();
    //用于保存读取的歌曲信息
    private List<SingerInfo.DataBean.SongMAplistBean> songlist = new ArrayList<>();
    //用于保存读取的专辑信息
    private List<SingerInfo.DataBean.AlbumMAplistBean> albumlist = new ArrayList<>();
    /**
     * Wrapper around UserInfoAlbumAdapter. The click listener is registered on this object, and it
     * exists only after initData has run.
     */
    private LuRecyclerViewAdapter adapter;
    protected int aos;
    private String TAG = "CHA";
/**
 * When the framework recreates a fragment it calls this no-arg constructor; the albums then come
 * back from the arguments in initData, and the song list starts empty.
 */
public UserinfoAlbumFragment(){

}

    /**
     * The lint warning is suppressed because data passed through a constructor is lost when the
     * fragment is recreated, so the albums are kept in the arguments too. list must not be null.
     * Only the first entry's albums and songs are copied, and an empty list leaves both lists empty.
     */
    @SuppressLint("ValidFragment")
    public UserinfoAlbumFragment(List<SingerInfo.DataBean> list) {
        // Keeps the caller's list object itself rather than a copy.
        this.list = list;
        if (list.size() > 0) {
            albumlist.addAll(list.get(0).getAlbumMAplist());
            songlist.addAll(list.get(0).getSongMAplist());
            Log.i(TAG, "ASFragment: " + list.get(0).getUserName());
        }
        Bundle args = new Bundle();
        // Written even when the list is empty, giving the JSON of an empty list, so after this
        // constructor the arguments always hold the albums key.
        args.putString("albums", new Gson().toJson(albumlist));
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_userinfo_detail, container, false);
        initView(view);
        // initData must run before initEvent, because initEvent sets the click listener on
        // adapter, which initData creates.
        initData();
        initEvent();
        return view;
    }


    private void initEvent() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //获取数据
                String albumId = albumlist.get(position).getAlbumId();
                String albumFrom = albumlist.get(position).getAlbumFrom();
                String albumName = albumlist.get(position).getAlbumName();
                String releaseTime = albumlist.get(position).getReleaseTime();
                String albumPhotoUrl = albumlist.get(position).getGetAlbumPhotoUrl();
                int price = albumlist.get(position).getPrice();
                int sellCount = albumlist.get(position).getSellCount();
                // price and count travel as int extras; the other album fields travel as strings.
                Intent intent = new Intent();
                intent.putExtra("albumId", albumId);
                intent.putExtra("photo", albumPhotoUrl);
                intent.putExtra("price", price);
                intent.putExtra("count", sellCount);
                intent.putExtra("albumname",albumName);
                intent.putExtra("releaseTime",releaseTime);
                intent.putExtra("albumFrom",albumFrom);
                intent.setClass(getActivity(), AlbumDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        // albumlist is rebuilt from the arguments only while it is still empty, as after
        // recreation. A list already filled by the constructor is left as it is, and an empty
        // argument list adds nothing.
        if (albumlist.isEmpty() && getArguments() != null) {
            // The TypeToken carries the generic element type that erasure would otherwise lose;
            // without it Gson would build maps instead of AlbumMAplistBean objects.
            albumlist.addAll(new Gson().<List<SingerInfo.DataBean.AlbumMAplistBean>>fromJson(getArguments().getString("albums"),
                    new TypeToken<List<SingerInfo.DataBean.AlbumMAplistBean>>() {}.getType()));
        }
        //创建布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setSmoothScrollbarEnabled(true);//能够平滑的滚动到指定的item
        manager.setAutoMeasureEnabled(true);
        recyclerview_ui.setLayoutManager(manager);
        // The adapter is handed albumlist itself, the same list the click handler indexes.
        UserInfoAlbumAdapter albumAdapter = new UserInfoAlbumAdapter(getActivity(),albumlist);
        adapter = new LuRecyclerViewAdapter(albumAdapter);
        recyclerview_ui.setAdapter(adapter);
        // Fixed size tells RecyclerView that item changes do not alter the view's own dimensions.
        recyclerview_ui.setHasFixedSize(true);
        // With nested scrolling off, the list does not pass nested scroll events to its parents.
        recyclerview_ui.setNestedScrollingEnabled(false);
    }

    private void initView(View view) {
        recyclerview_ui = (LuRecyclerView) view.findViewById(R.id.ui_recyclerview);
    }
}
