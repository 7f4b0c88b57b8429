/*
 * Shows the song results for one search query in a list and starts playback when a song is tapped.
 * The query comes in through the constructor. Once the activity exists, initData sets up the list
 * and, if no results were loaded yet, sends an asynchronous search. Its callback appends the first
 * data entry's songs to the shared songlist, refreshes the list and builds a matching playback
 * list. A tap hands that playback list and the tapped index to the music service, starts playing
 * and opens the play detail screen.
 */
package com.evnovex.demo.changpiandian.showsearch;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.activity.AlphaActivity;
import com.evnovex.demo.changpiandian.activity.PlayDetail;
import com.evnovex.demo.changpiandian.interfaces.SukaMusic;
import com.evnovex.demo.changpiandian.model.MusicMedia;
import com.evnovex.demo.changpiandian.model.SearchInfo;
import com.evnovex.demo.changpiandian.service.MusicService;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShowSongFragment extends Fragment {

    private String content;
    private List<SearchInfo.DataBean.SonglistBean> songlist = new ArrayList<>();
    private LRecyclerView recyclerview_song;
    private ShowSongAdapter showSongAdapter;
    private LRecyclerViewAdapter adapter;
    private List<MusicMedia> mediaList;
    /**
     * Set only after a non-empty response arrives, so a failed or empty search is retried the next
     * time initData runs.
     */
    private boolean request = false;

    /**
     * The framework re-creates fragments through this no-argument constructor; in that case
     * content stays null.
     */
    public ShowSongFragment() {
    }

    public ShowSongFragment(String content) {
        this.content = content;
        Log.i("SEARCH", "ShowSongFragment: 显示搜索内容：" + content);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_showsong, null, false);
        initView(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so recyclerview_song has already been found here.
        initData();
    }

    /**
     * 加载数据
     */
    private void initData() {

        //设置recyclerview布局方式
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerview_song.setLayoutManager(layoutManager);

        // The songs stay in the fragment's fields, so if initData runs again for a re-created
        // view, the new adapter shows them without a new request.
        if (!request) {
            getRequestData();
        }
        showSongAdapter = new ShowSongAdapter(songlist, getActivity());

        adapter = new LRecyclerViewAdapter(showSongAdapter);
        recyclerview_song.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                MusicService service = AlphaActivity.getService();
                // position indexes mediaList, which holds the songs in the same order as the rows.
                service.putMusicMediaList(mediaList, position);
                service.playMusic();

                Intent intent = new Intent(getActivity(), PlayDetail.class);
                startActivity(intent);

            }
        });

    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.i("JUSTDO", "onDetach: 取消绑定");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("JUSTDO", "onDestroy: 子fragment被销毁了");
    }

    /**
     *请求数据
     */
    private void getRequestData() {
        SukaMusic sukaMusic = new RetrofitUtil().getSukaMusic(NetUrl.search_url);
        Call<SearchInfo> call = sukaMusic.getSearchInfo(content);
        call.enqueue(new Callback<SearchInfo>() {
            @Override
            public void onResponse(Call<SearchInfo> call, Response<SearchInfo> response) {
                // Returns without setting request when there is no body or no data entry, leaving
                // the list empty.
                if (response.body() == null || response.body().getData().isEmpty()) return;
                songlist.addAll(response.body().getData().get(0).getSonglist());
                Log.i("SEARCH", "onResponse: 最开始的开始我们的个数有" + songlist.size());
                // adapter is assigned in initData right after the call is enqueued, before this
                // callback can run.
                adapter.notifyDataSetChanged();
                request = true;
                // Rebuilt from the whole songlist, so its indexes line up with the list rows.
                mediaList = getMusicMediaList(songlist);
            }

            @Override
            public void onFailure(Call<SearchInfo> call, Throwable t) {

            }
        });
    }


    private void initView(View view) {
        recyclerview_song = (LRecyclerView) view.findViewById(R.id.recyclerview_search_song);
    }

    /**
     * Copies each song's name, id, album, URLs, cover, lyrics and flags into a new MusicMedia,
     * keeping the order. For example, three songs give three entries, where entry 1 is the second
     * song.
     */
    List<MusicMedia> getMusicMediaList(List<SearchInfo.DataBean.SonglistBean> mlist) {
        List<MusicMedia> musicMediaList = new ArrayList<>();
        for (int i = 0; i < mlist.size(); i++) {
            MusicMedia musicMedia = new MusicMedia();
            musicMedia.setSongName(mlist.get(i).getSongName());
            musicMedia.setSongId(mlist.get(i).getSongId());
            musicMedia.setAlbumName(mlist.get(i).getAlbumName());
            musicMedia.setSongUrl(mlist.get(i).getSongUrl());
            musicMedia.setHighSongUrl(mlist.get(i).getHighSongUrl());
            musicMedia.setMediumSongUrl(mlist.get(i).getMediumSongUrl());
            musicMedia.setCoverPhotoUrl(mlist.get(i).getCoverPhotoUrl());
            musicMedia.setSongLrc(mlist.get(i).getSongLrc());
            musicMedia.setWhetherToSell(mlist.get(i).getWhetherToSell());
            musicMedia.setTypesOfMusic(mlist.get(i).getTypesOfMusic());
            musicMedia.setBuyFlag(mlist.get(i).getBuyFlag());
            musicMedia.setCollectFlag(mlist.get(i).getCollectFlag());
            musicMediaList.add(musicMedia);
        }
        return musicMediaList;
    }


}
