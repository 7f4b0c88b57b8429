/*
 * Shows the logged-in user's collected songs in a paged list and starts playback when one is
 * tapped. onCreateView binds the list view. initData then reads the user number from the
 * "data_user" preferences, requests page 1 and attaches an adapter over col_list, and initEvent
 * wires up load-more and item clicks. Each load-more advances page and calls getRequestData, whose
 * Retrofit callback appends the page to col_list, ends the footer's loading state and refreshes
 * the adapter, or steps page back on error. A tap converts col_list to MusicMedia objects, hands
 * them and the tapped position to the service from AlphaActivity, starts playback and opens
 * PlayDetail.
 */
package com.evnovex.demo.changpiandian.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.activity.AlphaActivity;
import com.evnovex.demo.changpiandian.activity.PlayDetail;
import com.evnovex.demo.changpiandian.adapter.CollectionsSongRecyclerAdapter;
import com.evnovex.demo.changpiandian.dialog.DialogManager;
import com.evnovex.demo.changpiandian.interfaces.SukaMusic;
import com.evnovex.demo.changpiandian.model.Collections_song;
import com.evnovex.demo.changpiandian.model.MusicMedia;
import com.evnovex.demo.changpiandian.service.MusicService;
import com.evnovex.demo.changpiandian.url.NetUrl;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 *收藏歌曲列表的 fragment
 */
public class CollectionsSongFragment extends Fragment {
    protected LRecyclerView recyclerview_song;
    /**
     * 1-based page number sent to the server. It is raised before each load-more request and
     * lowered again when that request fails, but never below 1.
     */
    private int page = 1;

    /**
     * Being static, this count is shared by every instance of this fragment. It is overwritten
     * with col_list.size() after each page arrives.
     */
    private static int mCurrentCounter = 0;//已加载的item个数
    /**
     * Load-more keeps requesting only while mCurrentCounter is below this cap. A short page
     * usually ends paging first through setNoMore.
     */
    private static final int TOTAL_COUNTER = 10000;//item总个数
    /**
     * A page with fewer items than this marks the end of the collection. The same value is passed
     * to refreshComplete.
     */
    private static final int REQUEST_COUNT = 10;//每次下拉加载的item个数

    private String userNum;//登录用户的标识
    /**
     * The adapter holds this same list, so appending to it and then calling notifyDataSetChanged
     * shows the new rows.
     */
    private ArrayList<Collections_song.DataBean> col_list = new ArrayList();
    /**
     * Footer-adding wrapper around CollectionsSongRecyclerAdapter. It is created in initData, and
     * initEvent needs it to exist.
     */
    private LRecyclerViewAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_collections, container, false);
        initView(view);

        initData();

        // initView must come first because both later steps use recyclerview_song. initData must
        // come before initEvent, which registers the click listener on the adapter that initData
        // creates.
        initEvent();
        return view;
    }

    private void initEvent() {
        recyclerview_song.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (mCurrentCounter < TOTAL_COUNTER) {
                    Log.i("sub", "onLoadMore: click");
                    Log.i("curr", "onResponse:  if " + mCurrentCounter);
                    // The field is raised before the request, because getRequestData reads it when
                    // it builds the call.
                    page++;
                    Log.i("sub", "onCreateView: page" + page);
                    getRequestData();
                } else {
                    recyclerview_song.setNoMore(true);
                }
            }
        });
        // The three hints are shown while loading, when no more pages exist, and after a network
        // error.
        recyclerview_song.setFooterViewHint("拼命加载中", "——————  已经全部为你呈现了  ——————", "网络不给力啊，点击再试一次吧");
        recyclerview_song.setPullRefreshEnabled(false);//不开启下拉刷新.
        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(View view, final int position) {
//                点击了某一项就开始播放音乐并打开播放详情页
                List<MusicMedia> musicMediaList = getMusicMediaList(col_list);
//                点击事件
                MusicService service = AlphaActivity.getService();
                // The whole collection is converted afresh on every tap, and position indexes the
                // tapped song in that converted list.
                service.putMusicMediaList(musicMediaList, position);
                service.playMusic();
                // PlayDetail opens right after playMusic is called, without waiting for any
                // result.
                Intent intent = new Intent(getActivity(), PlayDetail.class);
                startActivity(intent);

            }
        });
    }

    /**
     *将list<> 转换成 list<MusicMedia>
     * @param mlist
     * @return List<MusicMedia>
     */
    List<MusicMedia> getMusicMediaList(ArrayList<Collections_song.DataBean> mlist) {
        // One MusicMedia is built per entry, in the same order, so indexes match col_list. It
        // copies the name, id, album, the three URLs, lyric, cover, sale, type, buy and collect
        // fields. An empty input gives an empty list.
        List<MusicMedia> musicMediaList = new ArrayList<>();
        for (int i = 0; i < mlist.size(); i++) {
            MusicMedia musicMedia = new MusicMedia();
            musicMedia.setSongName(mlist.get(i).getSongName());      //名字
            musicMedia.setSongId(mlist.get(i).getSongId());
            musicMedia.setAlbumName(mlist.get(i).getAlbumName());//专辑名
            musicMedia.setSongUrl(mlist.get(i).getSongUrl());        //歌曲路径
            musicMedia.setHighSongUrl(mlist.get(i).getHighSongUrl());
            musicMedia.setMediumSongUrl(mlist.get(i).getMediumSongUrl());
            musicMedia.setSongLrc(mlist.get(i).getSongLrc());        //歌词
            musicMedia.setCoverPhotoUrl(mlist.get(i).getCoverPhotoUrl());//专辑封面路径
            musicMedia.setWhetherToSell(mlist.get(i).getWhetherToSell());//歌曲状态？
            musicMedia.setTypesOfMusic(mlist.get(i).getTypesOfMusic());//类型
            musicMedia.setBuyFlag(mlist.get(i).getBuyFlag());
            musicMedia.setCollectFlag(mlist.get(i).getCollectFlag());
            Log.i("WOKAO", "getMusicMediaList: 遍历得到的collectflag" + mlist.get(i).getCollectFlag());
            Log.i("WOKAO", "getMusicMediaList: typesofmusic" + mlist.get(i).getTypesOfMusic());
            musicMediaList.add(musicMedia);
        }

        return musicMediaList;
    }

    private void initData() {

//      获取到user信息，进而获取userNum
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        // The layout manager is set before the adapter is attached.
        recyclerview_song.setLayoutManager(manager);
        // userNum is null when nothing is stored, and it is passed to the request as is.
        SharedPreferences userdata = getActivity().getSharedPreferences("data_user", Context.MODE_PRIVATE);
        userNum = userdata.getString("UserNum", null);
        // Only enqueues the request. Retrofit runs the callback later on the main thread, after
        // this method has attached the adapter that onResponse uses.
        getRequestData();
        CollectionsSongRecyclerAdapter songRecyclerAdapter = new CollectionsSongRecyclerAdapter(col_list, getActivity());
        adapter = new LRecyclerViewAdapter(songRecyclerAdapter);

        recyclerview_song.setAdapter(adapter);

        // Adds a divider of height 1f between rows.
        DividerDecoration divider = new DividerDecoration.Builder(getActivity())
                .setHeight(1f)
                .build();
        recyclerview_song.addItemDecoration(divider);
    }


    //根据page获取歌曲数据
    private void getRequestData() {
        Log.i("COL", "initData: --------------------------------------");
//       收藏歌曲当前页的数据请求
//        根据登录用户的userNum，来获取自己的收藏数据
        // A new Retrofit instance is built for every page request.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(NetUrl.collections_url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
//        获取接口
        SukaMusic sukaMusic = retrofit.create(SukaMusic.class);
//        获取请求的方法
        Call<Collections_song> call = sukaMusic.getSongCollections(String.valueOf(page), userNum);
        Log.i("COL", "initData: page:" + page);
        // Runs asynchronously. The page value was already captured in the call when it was built.
        call.enqueue(new Callback<Collections_song>() {
            @Override
            public void onResponse(Call<Collections_song> call, Response<Collections_song> response) {
//                获取得到的数据
                // An error status has no body: loading still ends, and the next load-more asks
                // the same page again.
                if (response.body() == null || response.body().getData() == null) {
                    // The guard keeps a failed first page at 1 rather than 0. For example, a
                    // failed page 3 puts page back to 2.
                    if (page > 1) page--;
                    recyclerview_song.refreshComplete(REQUEST_COUNT);
                    return;
                }
                // For example, a page of 7 items is less than 10, so the footer shows the end hint
                // and load-more stops firing. The 7 items are still appended.
                if (REQUEST_COUNT > response.body().getData().size()) {
                    recyclerview_song.setNoMore(true);
                }
                col_list.addAll(response.body().getData());
                recyclerview_song.refreshComplete(REQUEST_COUNT);
                adapter.notifyDataSetChanged();
                // The count is set to the total size, not incremented. After pages of 10 and 7 it
                // is 17.
                mCurrentCounter = col_list.size();
            }

            @Override
            public void onFailure(Call<Collections_song> call, Throwable t) {
                // Same rollback as the empty-body case, so a retry asks the same page again.
                if (page > 1) page--;
                recyclerview_song.refreshComplete(REQUEST_COUNT);
                // Shows an error dialog built from the throwable's text.
                DialogManager.getInstance(getActivity()).errorType(t.toString());
            }
        });
    }

    private void initView(View view) {
        recyclerview_song = (LRecyclerView) view.findViewById(R.id.recyclerview_col);

    }

}
