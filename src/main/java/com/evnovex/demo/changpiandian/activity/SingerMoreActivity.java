/*
 * Lists hot singers from NetUrl.hotsinger_url in a grid, ten a page, and adds each page to the end
 * of singerlist. The first page loads in onCreate and every load-more raises page before asking
 * for the next one. The callback appends the page and stops paging after a short page; on an error
 * status or a failed call it steps page back and ends loading. Tapping a singer opens
 * SingerInfoActivity with that singer's details.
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
import com.evnovex.demo.changpiandian.adapter.MoreSingerLuRecyclerviewAdapter;
import com.evnovex.demo.changpiandian.model.HotSinger;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Three-column grid of hot singers loaded page by page. Tapping one opens SingerInfoActivity.
 */
public class SingerMoreActivity extends BaseActivity {
    private int page = 1;
    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter adapter;
    /**
     * Rows are only added, never removed: each page is appended here and the wrapper adapter is
     * then told the data changed.
     */
    private List<HotSinger.DataBean> singerlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("更多歌手");
        leftfinish();
        // Same layout and list id as the musician grid; this screen differs only in its adapter,
        // its request and its title.
        recyclerView = (LRecyclerView) findViewById(R.id.recyclerview_more);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new LRecyclerViewAdapter(new MoreSingerLuRecyclerviewAdapter(this, singerlist));
        recyclerView.setAdapter(adapter);
        // Only load-more paging is used; pull-to-refresh is off.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is raised before the call, so the response belongs to the number just
                // requested.
                page++;
                getNetData();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                HotSinger.DataBean dataBean = singerlist.get(position);
                Intent intent = new Intent(SingerMoreActivity.this, SingerInfoActivity.class);
                // The singer's number, portrait, profile and name go under singernum,
                // headPortrait, profile and userName.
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
        // Each request builds its own RetrofitUtil and sends the page as text, so page 2 goes as
        // "2".
        Call<HotSinger> call = new RetrofitUtil().getSukaMusic(NetUrl.hotsinger_url).getHotSingerMore(String.valueOf(page));
        call.enqueue(new Callback<HotSinger>() {
            @Override
            public void onResponse(Call<HotSinger> call, Response<HotSinger> response) {
                // A non-success status reaches here with a null body.
                if (response.body() == null) {
                    // an error status: loading ends, and the next load-more asks for this page again
                    if (page > 1) page--;
                    recyclerView.refreshComplete(10);
                    return;
                }
                // A page with fewer than 10 singers is the last one.
                if (response.body().getData().size() < 10) {
                    // For example, 4 singers end paging at once, while a final page of exactly 10
                    // is only known to be last after an empty or short reply.
                    recyclerView.setNoMore(true);
                }
                singerlist.addAll(response.body().getData());
                // Closes the loading footer with the same page size of 10.
                recyclerView.refreshComplete(10);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<HotSinger> call, Throwable t) {
                // A failed call rolls back like an error status: page 5 returns to 4 and the next
                // load-more retries 5, and page stays at least 1.
                if (page > 1) page--;
                recyclerView.refreshComplete(10);
                DialogManager.getInstance(SingerMoreActivity.this).errorType(t.toString());
            }
        });
    }
}
