/*
 * Shows paged comments for the song held by AlphaActivity's service, and lets a logged-in user
 * post a new one. page is shared state. Load-more raises it and pull-to-refresh or a successful
 * post resets it to 1, before each of them calls getRequestData. The response replaces the list on
 * page 1 and appends otherwise, then tells the wrapping adapter to redraw. A failed or
 * error-status load lowers page again so the next attempt asks for the same page. A page shorter
 * than REQUEST_COUNT switches the footer to its no-more state.
 */
package com.evnovex.demo.changpiandian.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.adapter.SongCommandAdapter;
import com.evnovex.demo.changpiandian.dialog.DialogManager;
import com.evnovex.demo.changpiandian.interfaces.SukaMusic;
import com.evnovex.demo.changpiandian.model.CommandDetail;
import com.evnovex.demo.changpiandian.model.GetReturnInfo;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SongCommandActivity extends BaseActivity implements View.OnClickListener{

    protected Toolbar toolbar;
    protected LuRecyclerView recyclerview;
    protected EditText command;
    /**
     * 1-based page number sent with every comment request. It is changed by the listeners before
     * the call and rolled back by the callbacks.
     */
    private int page=1;
    protected TextView send,command_Count;
    private String songId;
    private String userNum;
    /**
     * The same list instance is handed to SongCommandAdapter, so callbacks change it in place and
     * then notify the adapter instead of replacing it.
     */
    private List<CommandDetail.DataBean> list=new ArrayList<>();
    private LuRecyclerViewAdapter adapter;
    //请求数据的个数
    private static final int REQUEST_COUNT = 10;
    /**
     * Being static, this running total of loaded rows is shared by every instance of this activity
     * in the process, and this code never sets it back to zero.
     */
    private static int mCurrentCounter = 0;
    private static final int TOTAL_COUNTER = 10000;
    protected SwipeRefreshLayout swipelayout_command;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("评论");
        leftfinish();
        initView();
        initData();
        initEvent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_song_command;
    }

    private void initEvent() {
        send.setOnClickListener(this);

        recyclerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more stops for good once 10000 rows have been counted, for example after
                // 1000 full pages of 10.
                if (mCurrentCounter < TOTAL_COUNTER) {
                    Log.i("sub", "onLoadMore: click");
                    Log.i("curr", "onResponse:  if " + mCurrentCounter);
                    page++;
                    Log.i("sub", "onCreateView: page" + page);
                    getRequestData();
                } else {
                    recyclerview.setNoMore(true);
                }
            }
        });
        // The three strings are the footer texts for loading, no more data, and a network error.
        recyclerview.setFooterViewHint("拼命加载中", "————  已经全部为你呈现了  ————", "网络不给力啊，点击再试一次吧");
        swipelayout_command.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the response clear the list. setNoMore(false) re-arms
                // load-more after an earlier short page.
                page = 1;
                recyclerview.setNoMore(false);
                getRequestData();
                // Called right after the request is queued, so the spinner stops before the data
                // arrives.
                swipelayout_command.setRefreshing(false);
            }
        });
    }

    private void initData() {
        SharedPreferences preferences = getSharedPreferences("data_user", MODE_PRIVATE);
        // A null default, unlike the "0" used in SingerJoinActivity, is what onClick tests to
        // decide whether to send the user to login.
        userNum = preferences.getString("UserNum", null);
        // songId stays null when no playback service exists.
        if (AlphaActivity.getService() != null) {
            songId = AlphaActivity.getService().getMusicInfo().getSongId();
        }
        LinearLayoutManager manager=new LinearLayoutManager(this);
        recyclerview.setLayoutManager(manager);
        SongCommandAdapter commandAdapter=new SongCommandAdapter(list,this);
        // The wrapper adds the load-more footer that LuRecyclerView drives, which is why
        // notifications go to it rather than to commandAdapter.
        adapter=new LuRecyclerViewAdapter(commandAdapter);
        recyclerview.setAdapter(adapter);
        getRequestData();
    }

    private void getRequestData() {
        RetrofitUtil retrofitUtil=new RetrofitUtil();
        SukaMusic musicService=retrofitUtil.getSukaMusic(NetUrl.songcommand_url);
        Call<CommandDetail> call=musicService.getSongCommand(songId, String.valueOf(page));
        call.enqueue(new Callback<CommandDetail>() {
            @Override
            public void onResponse(Call<CommandDetail> call, Response<CommandDetail> response) {
                // An error status brings no rows: loading ends, and the next load asks for this
                // page again.
                if (response.body() == null) {
                    if (page > 1) page--;
                    recyclerview.refreshComplete(REQUEST_COUNT);
                    return;
                }
                // Clearing happens only after a reply with a body arrives, so a failed refresh
                // keeps the old rows on screen.
                if(page==1){
                    list.removeAll(list);
                }
                List<CommandDetail.DataBean> count_list = response.body().getData();
                // A short page marks the end. With 7 rows no more loads are offered. With exactly
                // 10 rows the next load still runs, and a 0-row reply then marks the end.
                if (REQUEST_COUNT > count_list.size()) {
                    Log.i("curr", "onResponse: count_list size 2" + count_list.size());
                    recyclerview.setNoMore(true);
                }
                list.addAll(response.body().getData());
                recyclerview.refreshComplete(REQUEST_COUNT);
                adapter.notifyDataSetChanged();
                mCurrentCounter += count_list.size();
            }

            @Override
            public void onFailure(Call<CommandDetail> call, Throwable t) {
                // For example, if loading page 3 fails, page drops back to 2, and the next
                // load-more raises it to 3 again.
                if (page > 1) page--;
                recyclerview.refreshComplete(REQUEST_COUNT);
                DialogManager.getInstance(SongCommandActivity.this).errorType(t.toString());
            }
        });
    }

    private void initView() {
        toolbar=(Toolbar) findViewById(R.id.command_toolbar);
        recyclerview=(LuRecyclerView) findViewById(R.id.recyclerview_command);
        command=(EditText) findViewById(R.id.song_editcommand);
        send=(TextView)findViewById(R.id.send_songcommand);
        swipelayout_command = (SwipeRefreshLayout) findViewById(R.id.swipe_command);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.send_songcommand:
                // userNum is read only in initData, so this test reflects the login state when the
                // screen was created.
                if (userNum == null) {
                    Intent intent = new Intent();
                    intent.setClass(SongCommandActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    String content = command.getText().toString();
                    RetrofitUtil retrofitUtil = new RetrofitUtil();
                    SukaMusic musicService = retrofitUtil.getSukaMusic(NetUrl.send_songcommand_url);
                    Log.i("COMMAND", "onClick: 当前歌曲ID:" + songId);
                    Log.i("COMMAND", "onClick: 当前用户ID:" + userNum);
                    Log.i("COMMAND", "onClick: 当前评论内容:" + content);
                    // The comment text is sent exactly as typed, with songId and the stored user
                    // number.
                    Call<GetReturnInfo> call = musicService.saveSongCommand(songId, userNum, content);
                    call.enqueue(new Callback<GetReturnInfo>() {
                        @Override
                        public void onResponse(Call<GetReturnInfo> call, Response<GetReturnInfo> response) {
                            if (response.body() != null) {
                                // Any other error code, an error status, or a failed call leaves
                                // the typed text and the list unchanged.
                                if (response.body().getErrorcode().equals("OK")) {
                                    command.setText("");
                                    // Reloads from page 1, so the list is replaced and the new
                                    // comment shows first.
                                    page = 1;
                                    recyclerview.setNoMore(false);
                                    getRequestData();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<GetReturnInfo> call, Throwable t) {
                        }
                    });

                }
                break;
            default:break;
        }
    }
}
