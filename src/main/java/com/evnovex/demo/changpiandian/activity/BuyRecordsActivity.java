/*
 * Lists the logged-in user's purchased songs page by page and plays the list from a tapped row.
 * initData reads the user number, requests page 1 and attaches the adapter over dataBeanList; each
 * response appends to that shared list, and initEvent requests the next page on load-more. A tap
 * converts the current list to MusicMedia, hands it with the tapped position to the music service,
 * starts playback and opens PlayDetail.
 */
package com.evnovex.demo.changpiandian.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.adapter.BuyRecordsAdapter;
import com.evnovex.demo.changpiandian.dialog.DialogManager;
import com.evnovex.demo.changpiandian.interfaces.SukaMusic;
import com.evnovex.demo.changpiandian.model.MusicMedia;
import com.evnovex.demo.changpiandian.model.SongBuy;
import com.evnovex.demo.changpiandian.service.MusicService;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 作用：购买记录的活动
 */
public class BuyRecordsActivity extends BaseActivity{
    private LRecyclerView recyclerview;
    /**
     * Grows as pages arrive; the adapter wraps this same list, so appending and notifying updates
     * the rows.
     */
    private List<SongBuy.DataBean> dataBeanList=new ArrayList<>();
    private LRecyclerViewAdapter adapter;
    private String userNum;
    /**
     * Page to request next; incremented before each load-more and stepped back when a request
     * fails, so the next load-more asks for the same page again.
     */
    private int page=1;
    private List<MusicMedia> mediaList;
    private ImageView play;
    private ImageView return_br;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("购买播放");
        leftfinish();
        initView();
        initData();
        initEvent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_records;
    }

    private void initView() {

        recyclerview = (LRecyclerView) findViewById(R.id.buyRecords_luRecyclerview);

    }
    private void initData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        SharedPreferences data_user = getSharedPreferences("data_user", MODE_PRIVATE);
         // Null when no user is stored; it is still sent as the request's user parameter.
         userNum = data_user.getString("UserNum",null);
        // The call is asynchronous, so the adapter set below exists by the time the callback runs,
        // and dataBeanList is still empty right after this line.
        getRequestData();
        BuyRecordsAdapter recordsAdapter = new BuyRecordsAdapter(this,dataBeanList);
        adapter = new LRecyclerViewAdapter(recordsAdapter);
        recyclerview.setAdapter(adapter);
        recyclerview.setPullRefreshEnabled(false);
        DividerDecoration dividerDecoration = new DividerDecoration.Builder(this)
                .setHeight(1f)
                .build();
        recyclerview.addItemDecoration(dividerDecoration);
        // Built before any response arrives, so it is usually empty here; onItemClick rebuilds it
        // from the loaded rows.
        mediaList=getMusicMediaList(dataBeanList);
    }
    //请求网络数据
    private void getRequestData() {
        RetrofitUtil retrofitUtil = new RetrofitUtil();
        SukaMusic sukaMusic = retrofitUtil.getSukaMusic(NetUrl.getbuyrecords_url);
        Call<SongBuy> call = sukaMusic.getSongBuy(String.valueOf(page), userNum);
        call.enqueue(new Callback<SongBuy>() {
            @Override
            public void onResponse(Call<SongBuy> call, Response<SongBuy> response) {
                // 错误响应没有数据体：结束加载，下次加载更多仍请求这一页
                if (response.body() == null) {
                    if (page > 1) page--;
                    recyclerview.refreshComplete(10);
                    return;
                }
                // A page shorter than 10 rows marks the end, e.g. 7 rows disables further
                // load-more, while a full 10 leaves it enabled.
                if (response.body().getData().size() < 10) {
                    recyclerview.setNoMore(true);
                }
                dataBeanList.addAll(response.body().getData());
                // 10 is the page size passed to the list's refresh completion.
                recyclerview.refreshComplete(10);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(Call<SongBuy> call, Throwable t) {
                // Steps the page back like the null-body case; page 1 stays 1 so the first page is
                // simply retried.
                if (page > 1) page--;
                recyclerview.refreshComplete(10);
                DialogManager.getInstance(BuyRecordsActivity.this).errorType(t.toString());
            }
        });

    }
    private void initEvent() {
        recyclerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advance before requesting; onResponse and onFailure undo this when the request
                // fails.
                page++;
                getRequestData();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 列表数据是异步加载的，点击时按当前数据重新生成播放列表
                mediaList=getMusicMediaList(dataBeanList);
                MusicService service = AlphaActivity.getService();
                // The tapped position becomes the starting index in the rebuilt playlist.
                service.putMusicMediaList(mediaList,position);
                service.playMusic();
                Intent intent = new Intent(BuyRecordsActivity.this, PlayDetail.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Copies the playback fields of each purchase record into a new MusicMedia in the same order,
     * so playlist indices match list rows; an empty input gives an empty list.
     */
    List<MusicMedia> getMusicMediaList( List<SongBuy.DataBean> mlist){
        List<MusicMedia> mediaList= new ArrayList< >();
        for(int i= 0;i<mlist.size();i++){
            MusicMedia musicMedia=new MusicMedia();
            musicMedia.setSongName(mlist.get(i).getSongName());
            musicMedia.setSongId(mlist.get(i).getSongId());
            musicMedia.setHighSongUrl(mlist.get(i).getHighSongUrl());
            musicMedia.setMediumSongUrl(mlist.get(i).getMediumSongUrl());
            musicMedia.setCoverPhotoUrl(mlist.get(i).getCoverPhotoUrl());
            musicMedia.setSongUrl(mlist.get(i).getSongUrl() );
            musicMedia.setSongLrc(mlist.get(i).getSongLrc() );
            musicMedia.setWhetherToSell(mlist.get(i).getWhetherToSell() );
            musicMedia.setTypesOfMusic(mlist.get(i).getTypesOfMusic() );
            musicMedia.setBuyFlag(mlist.get(i).getBuyFlag() );
            musicMedia.setCollectFlag(mlist.get(i).getCollectFlag() );
            musicMedia.setSongPrice(mlist.get(i).getSongPrice() );
            mediaList.add(musicMedia);
        }
        return mediaList;
    }
}
