/*
 * Shows the songs of one album from a list handed in through the constructor, under a header that
 * shows how many songs there are. onCreateView wires a LuRecyclerView to a SongListAdapter over
 * that list, adds the header, and turns off overscroll on the list and its surrounding ScrollView.
 * No data is fetched here.
 */
package com.evnovex.demo.changpiandian.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.github.jdsjlzx.view.CommonHeader;
import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.adapter.SongListAdapter;
import com.evnovex.demo.changpiandian.application.MyApplication;
import com.evnovex.demo.changpiandian.model.AlbumPage;
import com.evnovex.demo.changpiandian.service.MusicService;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：用于显示专辑详情的歌曲列表
 */
public class SongListFragment extends Fragment {

    protected LuRecyclerView recyclerview;
    private String userNum;
    /**
     * Replaced by the caller's list in the two-argument constructor; the adapter then displays
     * that same list object.
     */
    private List<AlbumPage.DataBean.SongListBean> list=new ArrayList<>();
    private LuRecyclerViewAdapter adapter;
    private Boolean request=true;
    private LinearLayoutManager manager;
    private String albumId;
    private TextView tv_songcount;
    private ScrollView songlist_scroll;
    protected MusicService service;

    /**
     * Android re-creates fragments through this constructor, and then albumId stays null and list
     * stays empty.
     */
    public SongListFragment(){
    }

    @SuppressLint("ValidFragment")
    public SongListFragment(String albumId, List<AlbumPage.DataBean.SongListBean> list) {
        this.albumId = albumId;
        this.list = list;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Keeps the application's MusicService for this view.
        service = MyApplication.getService();
        View view = inflater.inflate(R.layout.fragment_songlist, container, false);
        initView(view);
        manager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(manager);
        SongListAdapter songListAdapter = new SongListAdapter(list,getActivity());
        adapter = new LuRecyclerViewAdapter(songListAdapter);
        recyclerview.setAdapter(adapter);
        // Tells the RecyclerView that item changes will not resize it.
        recyclerview.setHasFixedSize(true);
        CommonHeader headerView = new CommonHeader(getActivity(), R.layout.layout_album_detail_headview);
        initHeadViewData(headerView);
        // The header is added to the wrapping adapter, so adapter positions are one higher than
        // list indices.
        adapter.addHeaderView(headerView);
        initEvent();
        return view;
    }

    private void initHeadViewData(CommonHeader headerView) {
        tv_songcount = (TextView)headerView.findViewById(R.id.count_song);
        // The count is read once when the view is built, e.g. an album with 12 songs shows "12";
        // later changes to the list do not update it.
        tv_songcount.setText(String.valueOf(list.size()));
    }

    private void initEvent() {

    }

    private void initView(View view) {
        recyclerview =(LuRecyclerView)view.findViewById(R.id.songlist_Recyclerview);
        recyclerview.setOverScrollMode(View.OVER_SCROLL_NEVER);

        songlist_scroll = (ScrollView)view.findViewById(R.id.scroll_songlist);
        songlist_scroll.setOverScrollMode(View.OVER_SCROLL_NEVER); //将ScrollView中的OverScroll mode改为不可用
        // Puts the ScrollView's top edge at 0 in its parent.
        songlist_scroll.setTop(0);
    }
}
