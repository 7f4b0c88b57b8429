/*
 * Two-column grid of hot albums loaded page by page, where tapping an album opens
 * AlbumDetailActivity with that album's fields. initData sets the grid layout and asks for page 1;
 * initEvent raises page and fetches again on each load-more; onCreate then wraps the adapter
 * around albumlist and turns pull-to-refresh off so only paging adds items. getNetData appends
 * each reply to albumlist, ends the footer's loading state and marks the list finished once a page
 * comes back short.
 */
package com.evnovex.demo.changpiandian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.adapter.HotAlbumMoreRecyclerviewAdapter;
import com.evnovex.demo.changpiandian.dialog.DialogManager;
import com.evnovex.demo.changpiandian.interfaces.SukaMusic;
import com.evnovex.demo.changpiandian.model.AlbumDetailInfo;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotAlbumDetail extends BaseActivity implements View.OnClickListener {
    /**
     * 1-based page sent to the server; rolled back after a failed request so the same page is
     * retried.
     */
    private int page=1;
    protected LRecyclerView lRecyclerview_hotalbum;
    private HotAlbumMoreRecyclerviewAdapter hotAlbumMoreRecyclerviewAdapter;
    /**
     * Shared with the adapter; click positions index straight into it, so it must stay in step
     * with what the grid shows.
     */
    private List<AlbumDetailInfo.DataBean> albumlist=new ArrayList<>();
    /**
     * Static, so the count of loaded albums carries over between instances of this screen.
     */
    private static int mCurrentCounter = 0;
    private static final int TOTAL_COUNTER = 10000;
    private static final int REQUEST_COUNT = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("更多专辑");
        leftfinish();
        initView();
        initData();
        initEvent();
        // The adapter is created after initData has enqueued page 1; the reply is handled on the
        // main thread once onCreate has finished, by which time the adapter exists.
        hotAlbumMoreRecyclerviewAdapter = new HotAlbumMoreRecyclerviewAdapter(this, albumlist);
        LRecyclerViewAdapter recyclerViewAdapter = new LRecyclerViewAdapter(hotAlbumMoreRecyclerviewAdapter);
        lRecyclerview_hotalbum.setAdapter(recyclerViewAdapter);
        lRecyclerview_hotalbum.setPullRefreshEnabled(false);
        recyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position, as passed by LRecyclerViewAdapter, is used directly as an index into
                // albumlist.
                String albumId = albumlist.get(position).getAlbumId();
                String albumPhotoUrl = albumlist.get(position).getAlbumPhotoUrl();
                int price = albumlist.get(position).getPrice();
                int sellCount = albumlist.get(position).getSellCount();
                String albumName = albumlist.get(position).getAlbumName();
                String releaseTime = albumlist.get(position).getReleaseTime();
                String albumFrom = albumlist.get(position).getAlbumFrom();
                // Each album field goes under its own key, with price and count as ints and the
                // rest as strings.
                Intent intent = new Intent();
                intent.putExtra("albumId", albumId);
                intent.putExtra("photo", albumPhotoUrl);
                intent.putExtra("price", price);
                intent.putExtra("count", sellCount);
                intent.putExtra("albumname", albumName);
                intent.putExtra("releaseTime", releaseTime);
                intent.putExtra("albumFrom", albumFrom);
                intent.putExtra("albumId", albumId);
                intent.setClass(HotAlbumDetail.this, AlbumDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_album_detail;
    }

    private void initView() {
        lRecyclerview_hotalbum = (LRecyclerView) findViewById(R.id.recyclerview_hotalbum);
    }

    private void initData() {
        GridLayoutManager manager=new GridLayoutManager(this,2);
        lRecyclerview_hotalbum.setLayoutManager(manager);
        getNetData();


    }

    private void initEvent() {

        lRecyclerview_hotalbum.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                getNetData();
            }
        });
    }

    private void getNetData() {

        SukaMusic music=new RetrofitUtil().getSukaMusic(NetUrl.hotalbum_more_url);
        Call<AlbumDetailInfo> call = music.getHotAlbumMore(String.valueOf(page));
        call.enqueue(new Callback<AlbumDetailInfo>() {
            @Override
            public void onResponse(Call<AlbumDetailInfo> call, Response<AlbumDetailInfo> response) {
                // An error status has no body: loading ends, and the next load-more asks for this
                // page again.
                if (response.body() == null) {
                    if (page > 1) page--;
                    lRecyclerview_hotalbum.refreshComplete(REQUEST_COUNT);
                    return;
                }
                // A page with fewer than 10 albums is taken as the last: a page of 7 sets no-more,
                // so the footer stops offering load-more, while a full page of 10 leaves it on.
                if (response.body().getData().size()<10){
                    lRecyclerview_hotalbum.setNoMore(true);
                }
               albumlist.addAll(response.body().getData());
                lRecyclerview_hotalbum.refreshComplete(REQUEST_COUNT);
                hotAlbumMoreRecyclerviewAdapter.notifyDataSetChanged();
                // Counts every album loaded so far; after pages of 10 and 7 it holds 17.
                mCurrentCounter = albumlist.size();
            }

            // On failure the list is left unchanged, the footer stops loading and the user is told;
            // the next load-more asks for the same page again.
            @Override
            public void onFailure(Call<AlbumDetailInfo> call, Throwable t) {
                if (page > 1) page--;
                lRecyclerview_hotalbum.refreshComplete(REQUEST_COUNT);
                DialogManager.getInstance(HotAlbumDetail.this).errorType(t.toString());
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }
}
