/*
 * Shows hot musicians from NetUrl.hotmusicman_url, ten a page, appending each page to
 * musicmanlist. onCreate loads page 1 and each load-more raises page before fetching. The callback
 * either appends and stops paging after a short page, or steps page back and ends the loading
 * state. A tap reads the musician from musicmanlist and opens SingerInfoActivity with its details.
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
import com.evnovex.demo.changpiandian.dialog.DialogManager;
import com.evnovex.demo.changpiandian.adapter.MoreMusicManLuRecyclerviewAdapter;
import com.evnovex.demo.changpiandian.model.HotMusicman;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Three-column grid of hot musicians loaded page by page. Tapping one opens SingerInfoActivity.
 */
public class MusicManMoreActivity extends BaseActivity {
    private int page = 1;
    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter adapter;
    /**
     * Only ever appended to here; the inner adapter is given this list, and the wrapper is told of
     * each change with notifyDataSetChanged.
     */
    private List<HotMusicman.DataBean> musicmanlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("更多音乐人");
        leftfinish();
        // activity_more_list and recyclerview_more are shared with the singer grid; only the
        // adapter and the request differ.
        recyclerView = (LRecyclerView) findViewById(R.id.recyclerview_more);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new LRecyclerViewAdapter(new MoreMusicManLuRecyclerviewAdapter(this, musicmanlist));
        recyclerView.setAdapter(adapter);
        // Only load-more paging is used; pull-to-refresh is off.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number moves before the request, so the callback works on the page it
                // asked for.
                page++;
                getNetData();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                HotMusicman.DataBean dataBean = musicmanlist.get(position);
                Intent intent = new Intent(MusicManMoreActivity.this, SingerInfoActivity.class);
                // The extras carry the musician's number, portrait, profile and name under the
                // keys singernum, headPortrait, profile and userName.
                intent.putExtra("singernum", dataBean.getUserNum());
                intent.putExtra("headPortrait", dataBean.getHeadPortrait());
                intent.putExtra("profile", dataBean.getProfile());
                intent.putExtra("userName", dataBean.getUserName());
                startActivity(intent);
            }
        });
        getNetData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_list;
    }

    private void getNetData() {
        // A new RetrofitUtil is made for each page, and the page goes as a string: page 3 sends
        // "3".
        Call<HotMusicman> call = new RetrofitUtil().getSukaMusic(NetUrl.hotmusicman_url).getHotMusicmanMore(String.valueOf(page));
        call.enqueue(new Callback<HotMusicman>() {
            @Override
            public void onResponse(Call<HotMusicman> call, Response<HotMusicman> response) {
                // Retrofit gives a null body for a non-success status.
                if (response.body() == null) {
                    // an error status: loading ends, and the next load-more asks for this page again
                    if (page > 1) page--;
                    recyclerView.refreshComplete(10);
                    return;
                }
                // A page with fewer than 10 musicians is the last one.
                if (response.body().getData().size() < 10) {
                    // With 7 musicians the footer shows no more at once; a last page of exactly 10
                    // needs one more request that returns fewer.
                    recyclerView.setNoMore(true);
                }
                musicmanlist.addAll(response.body().getData());
                // Ends the loading footer, passing the page size of 10 used throughout.
                recyclerView.refreshComplete(10);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<HotMusicman> call, Throwable t) {
                // Same roll-back as for an error status: with page at 3 it goes back to 2, so the
                // next load-more asks for 3 again; page never drops below 1.
                if (page > 1) page--;
                recyclerView.refreshComplete(10);
                DialogManager.getInstance(MusicManMoreActivity.this).errorType(t.toString());
            }
        });
    }
}
