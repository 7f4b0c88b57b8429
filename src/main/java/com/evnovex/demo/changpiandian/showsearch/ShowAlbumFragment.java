/*
 * Lists the albums that match a search query and opens an album's detail screen on tap.
 * onCreateView inflates the layout, sets up the LRecyclerView and, if no reply has been stored
 * yet, sends the search request. The adapter wraps the same albumlist the request fills, so rows
 * appear when the reply's albums are added and the wrapper is notified. Tapping a row starts
 * AlbumDetailActivity with the album's id and cover URL.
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
import com.evnovex.demo.changpiandian.activity.AlbumDetailActivity;
import com.evnovex.demo.changpiandian.interfaces.SukaMusic;
import com.evnovex.demo.changpiandian.model.SearchInfo;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShowAlbumFragment extends Fragment {
    private LRecyclerView recyclerview_album;
    private List<SearchInfo.DataBean.AlbumlistBean> albumlist=new ArrayList<>();
    /**
     * Set once a reply has filled albumlist, so a re-created view reuses the stored albums instead
     * of requesting again; a null or empty reply leaves it false, so the next onCreateView asks
     * again.
     */
    private Boolean request=false;
    private LRecyclerViewAdapter adapter;
    private String content;

    public ShowAlbumFragment() {
    }

    /**
     * content is the query sent to the search endpoint; the no-argument constructor leaves it
     * null.
     */
    public ShowAlbumFragment(String content) {
        this.content = content;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.i("SEARCH", "onCreateView: fragment视图绘制了一遍");
        View inflate = inflater.inflate(R.layout.fragment_showsong, null, false);
        initView(inflate);
        initData();
        return inflate;
    }

    private void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerview_album.setLayoutManager(linearLayoutManager);
        //适配器
        if (!request){
            // getRequestData only enqueues, and Retrofit delivers the reply on the main thread
            // after this method returns, so adapter is assigned below before onResponse uses it.
            getRequestData();
        }
        ShowAlbumAdapter albumAdapter =new ShowAlbumAdapter(albumlist, getActivity());
        adapter = new LRecyclerViewAdapter(albumAdapter);
        recyclerview_album.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String albumId = albumlist.get(position).getAlbumId();
                String albumPhotoUrl = albumlist.get(position).getGetAlbumPhotoUrl();
                Intent intent = new Intent();
                intent.putExtra("albumId", albumId);
                intent.putExtra("photo",albumPhotoUrl);
                intent.setClass(getActivity(), AlbumDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initView(View view) {
        recyclerview_album = (LRecyclerView) view.findViewById(R.id.recyclerview_search_song);
    }
    private void getRequestData() {
        SukaMusic sukaMusic = new RetrofitUtil().getSukaMusic(NetUrl.search_url);
        Call<SearchInfo> searchInfo = sukaMusic.getSearchInfo(content);
        searchInfo.enqueue(new Callback<SearchInfo>() {
            @Override
            public void onResponse(Call<SearchInfo> call, Response<SearchInfo> response) {
                    // A null body or an empty data list stops here; otherwise only the first data
                    // entry's album list is used, appended after whatever albumlist already holds.
                    if (response.body() == null || response.body().getData().isEmpty()) return;
                    albumlist.addAll(response.body().getData().get(0).getAlbumlist());
                Log.i("SEARCH", "onResponse: 最开始的开始我们的个数有"+albumlist.size());
                // Notifying the wrapper refreshes the rows, since ShowAlbumAdapter reads this same
                // list object.
                adapter.notifyDataSetChanged();
                request=true;
            }

            @Override
            public void onFailure(Call<SearchInfo> call, Throwable t) {
            }
        });
    }
}
