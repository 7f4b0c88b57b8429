/*
 * Shows one album's fan ranking as a paged load-more list, either all-time or today's. initData
 * reads the album id, the list kind and the pay amount from the launching intent, fires the first
 * request and wires the shared fanslist into the adapter. initEvent makes each load-more raise
 * page and request again. getRequestData builds a Retrofit client whose base URL and service
 * method both follow rtype, appends each page to fanslist and ends the footer's loading state,
 * stepping page back on failure so the same page is asked for next time.
 */
package com.evnovex.demo.changpiandian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.adapter.FansListRecyclerviewAdapter;
import com.evnovex.demo.changpiandian.interfaces.SukaMusic;
import com.evnovex.demo.changpiandian.model.FansList;
import com.evnovex.demo.changpiandian.url.NetUrl;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FansActivity extends BaseActivity{

    /**
     * rtype为1列出所有的，为2则只列出今天的
     */
    private int rtype;
    /**
     * Album whose fans are listed; it is the first argument of both fan calls.
     */
    private String albumId;
    private Retrofit retrofit;
    private Call<FansList> call;
    protected LuRecyclerView recyclerview;
    protected TextView tv_fans_toolbar;
    protected LuRecyclerViewAdapter recyclerViewAdapter;
    /**
     * 1-based page number sent to the server; raised before each load-more and lowered again when
     * that request fails.
     */
    private  int page=1;
    private FansListRecyclerviewAdapter adapter;
    /**
     * Backing list shared with the adapter; pages are appended and never replaced, so the list
     * grows in page order.
     */
    private ArrayList<FansList.DataBean> fanslist=new ArrayList<>();
    private String payAmount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fans;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("累计粉丝榜");
        leftfinish();
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        recyclerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                getRequestData();
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        rtype = intent.getIntExtra("flag",0);
        albumId = intent.getStringExtra("albumId");
        // The pay amount is read under the "payAmout" key and is only handed on to the adapter.
        payAmount = getIntent().getStringExtra("payAmout");

        // The request is enqueued before the adapter is attached; Retrofit delivers its callback
        // later on the main thread, after this method has set the adapter, so the first page
        // reaches the list the adapter shows.
        getRequestData();
        LinearLayoutManager linearlayoutmanager=new LinearLayoutManager(this);
        recyclerview.setLayoutManager(linearlayoutmanager);

        adapter=new FansListRecyclerviewAdapter(this,fanslist,payAmount);

        recyclerViewAdapter=new LuRecyclerViewAdapter(adapter);

        recyclerview.setAdapter(recyclerViewAdapter);

    }

    private void getRequestData() {

        // A fresh builder and client are made on every call, so the base URL always follows the
        // current rtype: 1 uses the all-time fans URL and 2 the today URL, and the toolbar title
        // is reset to match.
        Retrofit.Builder builder=new Retrofit.Builder();
        if (rtype==1){
            getToolbarTitle().setText("累计粉丝榜");
            retrofit = builder.baseUrl(NetUrl.fans_url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        }else if (rtype==2){
            getToolbarTitle().setText("今日粉丝榜");
            retrofit = builder.baseUrl(NetUrl.datefans_url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        SukaMusic music = retrofit.create(SukaMusic.class);
        if (rtype==1){

            // page is sent as a string; after two load-mores this asks for page "3".
            call = music.fansAll(albumId, String.valueOf(page));
        }else if (rtype==2){
            call = music.fansToday(albumId, String.valueOf(page));
        }

        call.enqueue(new Callback<FansList>() {
            @Override
            public void onResponse(Call<FansList> call, Response<FansList> response) {
                // An error status has no body: loading ends, and the next load-more asks for this
                // page again.
                if (response.body() == null) {
                    if (page > 1) page--;
                    recyclerview.refreshComplete(10);
                    return;
                }
                fanslist.addAll(response.body().getData());
                // This ends the footer's loading state, so the next load-more can start.
                recyclerview.refreshComplete(10);
                recyclerViewAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<FansList> call, Throwable t) {
                Log.i("ERO", "onFailure: "+t.toString());
                Toast.makeText(FansActivity.this,t.toString(),Toast.LENGTH_SHORT).show();
                // Undoing the increment means a failed load-more for page 3 leaves page at 2, so
                // the next scroll asks for 3 again; page 1 is never lowered.
                if (page > 1) page--;
                recyclerview.refreshComplete(10);
            }
        });
    }

    private void initView() {
        recyclerview = (LuRecyclerView) findViewById(R.id.rlv_fans);
    }
}
