/*
 * Lists the songs of the user whose number is stored in the "data_user" preferences, one server
 * page at a time, with pull to refresh and load more. initData sends the request for the current
 * page, and its callback appends results and ends the spinner. The refresh listener resets page to
 * 1 and the load-more listener advances it before calling initData again. Tapping a row converts
 * the whole list to MusicMedia and hands it, with the tapped position, to the MusicService from
 * AlphaActivity before opening PlayDetail.
 */
package com.evnovex.demo.changpiandian.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.activity.AlphaActivity;
import com.evnovex.demo.changpiandian.activity.PlayDetail;
import com.evnovex.demo.changpiandian.adapter.WorksSongRecyclerviewAdapter;
import com.evnovex.demo.changpiandian.dialog.DialogManager;
import com.evnovex.demo.changpiandian.interfaces.SukaMusic;
import com.evnovex.demo.changpiandian.model.MusicMedia;
import com.evnovex.demo.changpiandian.model.Works_song;
import com.evnovex.demo.changpiandian.service.MusicService;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SongFragment extends Fragment {

    /**
     * Backing list of the wrapped adapter; it is only modified in place so the adapter keeps the
     * same reference.
     */
    private List<Works_song.DataBean> list=new ArrayList<>();
    private int page=1;
    protected LuRecyclerView lRecyclerview;

    private static final int TOTAL_COUNTER = 10000;
    /**
     * A page shorter than this many rows is treated as the last one; with 1000, nearly every reply
     * ends paging.
     */
    private static final int REQUEST_COUNT = 1000;
    /**
     * Static, so every instance of this fragment shares it; it is reassigned to the list size
     * after each successful page.
     */
    private static int mCurrentCounter = 0;
    private LuRecyclerViewAdapter adapter;
    private String userNum;

    private SwipeRefreshLayout fresh_song;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.works_fragment,null);
        initView(view);//初始化控件
        // The spinner stays on until a response or a failure arrives.
        fresh_song.setRefreshing(true);

        // Null when no user number has been saved; it is then passed to the request unchanged.
        userNum = getActivity().getSharedPreferences("data_user", Context.MODE_PRIVATE).getString("UserNum", null);

        // The request is sent before the adapter is created; the callback later uses adapter to
        // redraw.
        initData();//初始化数据
        initEvent();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        lRecyclerview.setLayoutManager(manager);

        WorksSongRecyclerviewAdapter worksSongRecyclerviewAdapter=new WorksSongRecyclerviewAdapter(list,
                getActivity());

        adapter =new LuRecyclerViewAdapter(worksSongRecyclerviewAdapter);
        lRecyclerview.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The whole list is converted, not only the tapped song, so position selects the
                // starting track inside the queue given to the service.
                List<MusicMedia> musicMediaList = getMusicMediaList(list);
                MusicService service = AlphaActivity.getService();
                service.putMusicMediaList(musicMediaList,position);
                service.playMusic();
                Intent intent = new Intent(getActivity(), PlayDetail.class);
                startActivity(intent);
            }
        });
        return view;
    }

    private void initEvent() {
        fresh_song.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Removing the list from itself empties it before page 1 is fetched again.
                list.removeAll(list);
                adapter.notifyDataSetChanged();
                page=1;
                initData();
                // Re-enables load-more, which a short last page may have turned off.
                lRecyclerview.setNoMore(false);
            }
        });
        lRecyclerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (mCurrentCounter < TOTAL_COUNTER) {
                    // Advances the page before fetching; a failed fetch steps it back in the
                    // callback.
                    page++;
                    initData();
                } else {
                    //the end
                    lRecyclerview.setNoMore(true);
                }
            }

        });
        lRecyclerview.setFooterViewHint("拼命加载中", "————  已经全部为你呈现了  ————", "网络不给力啊，点击再试一次吧");
    }

    private void initView(View view) {
        fresh_song = (SwipeRefreshLayout)view.findViewById(R.id.swipe_worksalbum);
        lRecyclerview = (LuRecyclerView)view.findViewById(R.id.works_recyclerview);
    }

    /**
     * Builds a new client for each call and asks for the songs of userNum on the current page,
     * sent as a string.
     */
    private void initData() {
        SukaMusic sukaMusic = new RetrofitUtil().getSukaMusic(NetUrl.works_song_url);
        Call<Works_song> call = sukaMusic.getWorksSong(userNum,String.valueOf(page));
        call.enqueue(new Callback<Works_song>() {
            @Override
            public void onResponse(Call<Works_song> call, Response<Works_song> response) {
                // error responses carry no body: loading ends as on a failure
                if (response.body() == null) {
                    if (page > 1) page--;
                    lRecyclerview.refreshComplete(REQUEST_COUNT);
                    fresh_song.setRefreshing(false);
                    return;
                }
                // e.g. a reply of 25 songs is fewer than 1000, so the footer switches to its "all
                // shown" text.
                if (REQUEST_COUNT > response.body().getData().size()) {
                    //the end
                    lRecyclerview.setNoMore(true);
                }
                list.addAll(response.body().getData());

                lRecyclerview.refreshComplete(REQUEST_COUNT);
                adapter.notifyDataSetChanged();
                // Total rows now held, e.g. 25 after the first page; load-more stops asking once
                // this reaches TOTAL_COUNTER.
                mCurrentCounter = list.size();
                fresh_song.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<Works_song> call, Throwable t) {
                // Stepping back keeps the failed page number for the next load-more, never going
                // below 1.
                if (page > 1) page--;
                lRecyclerview.refreshComplete(REQUEST_COUNT);
                fresh_song.setRefreshing(false);
                DialogManager.getInstance(getActivity()).errorType(t.toString());
            }
        });


    }

    /**
     * Copies eight fields from each entry into a new MusicMedia in the same order, so indices
     * match the list positions; an empty input gives an empty list.
     */
    List<MusicMedia> getMusicMediaList(List<Works_song.DataBean> mlist){
        List<MusicMedia> musicMediaList = new ArrayList<>();
        for (int i = 0; i < mlist.size(); i++) {
            MusicMedia musicMedia = new MusicMedia();
            musicMedia.setSongName(mlist.get(i).getSongName());
            musicMedia.setSongId(mlist.get(i).getSongId());
            musicMedia.setAlbumId(mlist.get(i).getAlbumId());
            musicMedia.setAlbumName(mlist.get(i).getAlbumName());
            musicMedia.setSongUrl(mlist.get(i).getSongUrl());
            musicMedia.setHighSongUrl(mlist.get(i).getHighSongUrl());
            musicMedia.setMediumSongUrl(mlist.get(i).getMediumSongUrl());
            musicMedia.setCoverPhotoUrl(mlist.get(i).getCoverPhotoUrl());
            musicMediaList.add(musicMedia);
        }
        return musicMediaList;
    }
}
