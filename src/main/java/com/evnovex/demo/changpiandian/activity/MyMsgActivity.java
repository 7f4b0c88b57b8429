/*
 * Shows the signed-in user's messages as a paged list with pull-to-refresh and load-more. onCreate
 * finds the views, turns on the spinner, then initData reads the user number, fires the first
 * request and attaches an adapter built over msglist. getRequestData fetches the page held in the
 * page field and appends the result to msglist, the list the adapter shows. Load-more moves page
 * forward, refresh clears the list and goes back to page 1, and both then call getRequestData.
 */
package com.evnovex.demo.changpiandian.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.adapter.MsgRecyclerviewAdapter;
import com.evnovex.demo.changpiandian.dialog.DialogManager;
import com.evnovex.demo.changpiandian.interfaces.SukaMusic;
import com.evnovex.demo.changpiandian.model.GetMessage;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyMsgActivity extends BaseActivity {
    private ImageView msg_return;
    private ImageView msg_play;
    protected LuRecyclerView mes_recyclerview;
    private SwipeRefreshLayout fresh_msg;
    private LuRecyclerViewAdapter adapter;
    /**
     * Owned by this activity and handed to MsgRecyclerviewAdapter, so it must be changed in place
     * and never reassigned.
     */
    private List<GetMessage.DataBean> msglist = new ArrayList<>();
    /**
     * One-based number of the page most recently requested.
     */
    private int page = 1;
    private String userNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("我的消息");
        leftfinish();
        initView();
        // The spinner is turned on before the first request and is turned off when the request is
        // answered or fails.
        fresh_msg.setRefreshing(true);
        initData();
        initEvent();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_msg;
    }

    private void initEvent() {
        mes_recyclerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                getRequestData();
            }
        });

        fresh_msg.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(msglist!=null) {
                    // Empties the list in place so the adapter keeps showing the same list object.
                    msglist.removeAll(msglist);
                    adapter.notifyDataSetChanged();
                    page = 1;
                    getRequestData();
                    // Turns load-more back on after an earlier short page marked the end.
                    mes_recyclerview.setNoMore(false);
                }
            }
        });
    }

    private void initData() {
        SharedPreferences sp = getSharedPreferences("data_user", MODE_PRIVATE);
        // Null when no user number was stored, and it is sent as is.
        userNum = sp.getString("UserNum", null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mes_recyclerview.setLayoutManager(linearLayoutManager);
        // The callback uses adapter, which is assigned before this method returns; Retrofit
        // delivers Android callbacks on the main thread after that.
        getRequestData();
        MsgRecyclerviewAdapter msgRecyclerviewAdapter = new MsgRecyclerviewAdapter(this, msglist);
        adapter = new LuRecyclerViewAdapter(msgRecyclerviewAdapter);
        mes_recyclerview.setAdapter(adapter);
    }

    private void getRequestData() {
        SukaMusic sukaMusic = new RetrofitUtil().getSukaMusic(NetUrl.getmsg_url);
        // The page goes out as a string, for example "2" for the second page.
        Call<GetMessage> getMessage = sukaMusic.getMyMessage(userNum, String.valueOf(page));
        getMessage.enqueue(new Callback<GetMessage>() {
            @Override
            public void onResponse(Call<GetMessage> call, Response<GetMessage> response) {
                // An error status has no body: loading ends, and the next load-more asks for this
                // page again.
                if (response.body() == null) {
                    if (page > 1) page--;
                    mes_recyclerview.refreshComplete(10);
                    fresh_msg.setRefreshing(false);
                    return;
                }
                // A page of fewer than 10 items is taken as the last one. For example, 7 items
                // turn load-more off, while exactly 10 items leave it on, so one more request is
                // made that may come back empty.
                if (response.body().getData().size() < 10) {
                    mes_recyclerview.setNoMore(true);
                }
                msglist.addAll(response.body().getData());
                // The 10 matches the page size this screen assumes from the server.
                mes_recyclerview.refreshComplete(10);
                adapter.notifyDataSetChanged();
                fresh_msg.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<GetMessage> call, Throwable t) {
                // Rolls back the page that load-more advanced. For example, if page 3 fails, page
                // returns to 2, so the next load-more asks for 3 again; page 1 is never lowered.
                if (page > 1) page--;
                mes_recyclerview.refreshComplete(10);
                fresh_msg.setRefreshing(false);
                DialogManager.getInstance(MyMsgActivity.this).errorType(t.toString());
            }
        });
    }

    private void initView() {
        mes_recyclerview = findViewById(R.id.msg_recyclerview);
        fresh_msg = findViewById(R.id.activity_my_msg);
    }
}
