/*
 * Shows a paged list of albums for the user number stored in shared preferences. Pages are fetched
 * with Retrofit. onCreateView binds the views, then initData reads the user number, starts the
 * first request and attaches the adapter over albumArrayList. getRecyclerviewData appends each
 * returned page to albumArrayList, which is shared with the adapter. Load-more raises page before
 * a request, and pull-to-refresh empties the list and sets page back to 1. A failed request lowers
 * page again. Retrofit on Android delivers these callbacks on the main thread, so they never run
 * while initData is still setting up.
 */
package com.evnovex.demo.changpiandian.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.activity.ItemWorkActivity;
import com.evnovex.demo.changpiandian.adapter.WorksRecyclerviewAdapter;
import com.evnovex.demo.changpiandian.dialog.DialogManager;
import com.evnovex.demo.changpiandian.interfaces.SukaMusic;
import com.evnovex.demo.changpiandian.model.Works_Album;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlbumFragment extends Fragment {

    private SwipeRefreshLayout fresh;
    private LuRecyclerView luRecyclerView;
    /**
     * page is one-based and is sent with each request. It is rolled back by one when a later page
     * fails to load.
     */
    private int page = 1;
    private LuRecyclerViewAdapter adapter;
    private List<Works_Album.DataBean> albumArrayList = new ArrayList<>();
    /**
     * TOTAL is the page size: a page with fewer items than this marks the end of the data.
     */
    private int TOTAL = 10;
    private String userNum;
    private Context context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.works_fragment, null);
        //初始化控件
        initView(view);
        //初始化数据
        initData();
        return view;
    }

    private void initData() {
        SharedPreferences data_user = getActivity().getSharedPreferences("data_user", Context.MODE_PRIVATE);
        // userNum is null when the key was never saved; it is passed to the request unchanged.
        userNum = data_user.getString("UserNum", null);

        fresh.setRefreshing(true);
        // The request starts before the adapter exists. Its callback is posted to the main thread,
        // so it runs only after initData has assigned adapter.
        getRecyclerviewData();
        //设置recyclerview样式
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        luRecyclerView.setLayoutManager(manager);

        WorksRecyclerviewAdapter worksRecyclerviewAdapter = new WorksRecyclerviewAdapter(getActivity(),albumArrayList);
        adapter = new LuRecyclerViewAdapter(worksRecyclerviewAdapter);
        luRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only an audit value of "2" opens the detail screen with the album id; any other
                // value shows a toast. A null audit value would throw.
                if (albumArrayList.get(position).getAlbumAudit().equals("2")){
                    Intent intent = new Intent();
                    String albumId = albumArrayList.get(position).getAlbumId();
                    intent.putExtra("albumId",albumId);
                    intent.setClass(getActivity(),ItemWorkActivity.class);
                    startActivity(intent);
                }else {
                    Toast.makeText(getActivity(),"审核中",Toast.LENGTH_SHORT).show();
                }


            }
        });
        //上拉加载更多
        luRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // For example, after page 1 has loaded, scrolling to the end requests page 2. If
                // that request fails, page drops back to 1, so the next load-more asks for page 2
                // again.
                page++;
                getRecyclerviewData();
            }
        });
        //下拉刷新
        fresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // albumArrayList is set when the field is declared and never reassigned, so this
                // branch always runs.
                if (albumArrayList != null){
                    // Removing every item empties the list in place, so albumArrayList stays the
                    // same object that was passed to WorksRecyclerviewAdapter.
                    albumArrayList.removeAll(albumArrayList);
                    adapter.notifyDataSetChanged();
                    page = 1;
                    getRecyclerviewData();
                    // Re-enables load-more, which an earlier short page may have switched off.
                    luRecyclerView.setNoMore(false);
                }
            }
        });

    }

    private void getRecyclerviewData() {
        // A new service object is built for every request.
        final SukaMusic sukaMusic = new RetrofitUtil().getSukaMusic(NetUrl.works_album_url);
        Call<Works_Album> worksAlbum = sukaMusic.getWorksAlbum(userNum,String.valueOf(page));
        worksAlbum.enqueue(new Callback<Works_Album>() {

            @Override
            public void onResponse(Call<Works_Album> call, Response<Works_Album> response) {
                // An error status has no body: loading ends as on a failure.
                if (response.body() == null) {
                    // Undoes the increment made by load-more, so the same page is asked for again
                    // next time.
                    if (page > 1) page--;
                    luRecyclerView.refreshComplete(TOTAL);
                    fresh.setRefreshing(false);
                    return;
                }
                // For example, a page of 7 items stops further loading. A full page of 10 keeps
                // load-more on, and a following empty page then sets no-more. A null data list
                // would throw here.
                if (response.body().getData().size() < TOTAL){
                    luRecyclerView.setNoMore(true);
                }
                albumArrayList.addAll(response.body().getData());
                //每次请求的结果数
                luRecyclerView.refreshComplete(TOTAL);
                fresh.setRefreshing(false);
                adapter.notifyDataSetChanged();

            }
            @Override
            public void onFailure(Call<Works_Album> call, Throwable t) {
                if (page > 1) page--;
                luRecyclerView.refreshComplete(TOTAL);
                fresh.setRefreshing(false);
                // The dialog shows the throwable's text. Items already loaded stay in the list.
                DialogManager.getInstance(getActivity()).errorType(t.toString());
            }

        });
    }

    private void initView(View view) {
        fresh = view.findViewById(R.id.swipe_worksalbum);
        luRecyclerView = view.findViewById(R.id.works_recyclerview);
    }
}
