/*
 * Shows the song entries of the first item of a supplied list in a recycler list. The two-argument
 * constructor copies those songs into songlist and keeps the string list. Later, onCreateView
 * inflates the layout and calls initView, which binds recyclerview_ui. It then calls initData,
 * which attaches a UserInfoAdapter over songlist and singerinfo. initView must run before
 * initData, because initData uses recyclerview_ui. Only recyclerview_ui is bound, so the other
 * view fields stay null.
 */
package com.evnovex.demo.changpiandian.fragment;

import android.annotation.SuppressLint;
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

import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.adapter.UserInfoAdapter;
import com.evnovex.demo.changpiandian.extendclass.ListViewForScrollView;
import com.evnovex.demo.changpiandian.model.SingerInfo;

import java.util.ArrayList;
import java.util.List;

public class ASFragment extends Fragment {

    protected TextView username;
    protected TextView workinfo;
    protected TextView worknname;
    protected ImageView photo_img;
    protected LuRecyclerView recyclerview_ui;
    protected SwipeRefreshLayout refresh_userinfo;
    protected ListViewForScrollView scroll_lv;
    protected ImageView buynow;
    protected ImageView playnow;
    protected int aos;
    private List<SingerInfo.DataBean> list = new ArrayList<>();
    private List<SingerInfo.DataBean.SongMAplistBean> songlist = new ArrayList<>();
    private List<SingerInfo.DataBean.AlbumMAplistBean> albumlist = new ArrayList<>();
    private String TAG = "CHA";
    private float mLastY;
    private float mLastX;
    private boolean isSvToBottom = false;
    private List<String> singerinfo;

    /**
     * With this constructor, songlist stays empty and singerinfo stays null, and the adapter
     * receives both as they are. Android recreates fragments through this no-argument constructor,
     * so data given to the other constructor is not restored after recreation.
     */
    public ASFragment(){

    }

    /**
     * The annotation silences the lint warning that fragments should not have non-default
     * constructors.
     */
    @SuppressLint("ValidFragment")
    public ASFragment(List<SingerInfo.DataBean> list,List<String> singerinfo){
        this.list = list;
        this.singerinfo = singerinfo;
        // The list itself must not be null, or size() throws. An empty list or a null first
        // element leaves songlist empty. Items after the first are never read here.
        if (list.size()>0 && list.get(0) != null){
            songlist.addAll(list.get(0).getSongMAplist());
        }
        Log.i("ALONG", "as: ");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_userinfo_detail, container, false);
        //初始化控件
        initView(view);
        //初始化数据
        initData();
        return view;
    }

    private void initData() {

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setSmoothScrollbarEnabled(true);
        // Auto-measure lets the list take the height of its content, which fits with nested
        // scrolling being turned off below.
        manager.setAutoMeasureEnabled(true);
        recyclerview_ui.setLayoutManager(manager);
        final UserInfoAdapter userInfoAdapter = new UserInfoAdapter(getActivity(),songlist,singerinfo);
        // The wrapper adapter is what LuRecyclerView is given; the UserInfoAdapter supplies the
        // rows through it.
        LuRecyclerViewAdapter adapter = new LuRecyclerViewAdapter(userInfoAdapter);
        recyclerview_ui.setAdapter(adapter);
        recyclerview_ui.setHasFixedSize(true);
        // With nested scrolling off, the list does not take part in a surrounding scroll
        // container's scrolling.
        recyclerview_ui.setNestedScrollingEnabled(false);

    }

    private void initView(View view) {
        recyclerview_ui = view.findViewById(R.id.ui_recyclerview);
    }
}
