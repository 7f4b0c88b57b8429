/*
 * Shows the signed-in user's collected albums as a paged list. onCreateView reads the user number
 * from shared preferences, sets up the list and requests page 1. Each load-more event raises page
 * and requests again. The Retrofit callback appends the results to col_list, which the wrapped
 * adapter renders. A failed or empty response rolls page back, so the next try asks for the same
 * page again. Tapping a row opens AlbumDetailActivity with that album's id.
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
import com.evnovex.demo.changpiandian.activity.AlbumDetailActivity;
import com.evnovex.demo.changpiandian.adapter.CollectionsRecyclerAdapter;
import com.evnovex.demo.changpiandian.dialog.DialogManager;
import com.evnovex.demo.changpiandian.interfaces.SukaMusic;
import com.evnovex.demo.changpiandian.model.Collections_album;
import com.evnovex.demo.changpiandian.url.NetUrl;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CollectionsFragment extends Fragment {
    protected LRecyclerView recyclerview_album;
    private LRecyclerViewAdapter adapter;
    /**
     * One-based page number, sent to the server as a string.
     */
    private int page = 1;
    /**
     * Backing list handed to CollectionsRecyclerAdapter; responses only append to it and nothing
     * clears it.
     */
    private ArrayList<Collections_album.DataBean> col_list = new ArrayList<>();
    /**
     * Null when "UserNum" was never saved; it is sent as is.
     */
    private String userNum;
    /**
     * 每页请求个数
     */
    private static final int REQUEST_COUNT = 10;
    /**
     * 最多加载的数据条数
     */
    private static final int TOTAL_COUNTER = REQUEST_COUNT * 1000;
    /**
     * 记录已经加载的数据条数
     */
    private static int mCurrentCounter = 0;

    public CollectionsFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters here. initView must run before anything uses recyclerview_album, and
        // initData before getRequestData so userNum is set. initEvent runs last because it
        // registers the click listener on adapter, which is only created below.
        View view = inflater.inflate(R.layout.layout_collections, container, false);
        initView(view);
        initData();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerview_album.setLayoutManager(layoutManager);
        getRequestData();
        CollectionsRecyclerAdapter collectionsRecyclerAdapter = new CollectionsRecyclerAdapter(col_list, getActivity());
        adapter = new LRecyclerViewAdapter(collectionsRecyclerAdapter);
        recyclerview_album.setAdapter(adapter);
        DividerDecoration drawa = new DividerDecoration.Builder(getActivity()).
                setHeight(1f).
                build();
        recyclerview_album.addItemDecoration(drawa);
        // Pull-to-refresh is off, so only load-more at the footer fetches more data.
        recyclerview_album.setPullRefreshEnabled(false);


        initEvent();
        return view;
    }

    private void initEvent() {
        recyclerview_album.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // The cap is TOTAL_COUNTER = 10 * 1000 = 10000 loaded items; past that the footer
                // shows the no-more state instead.
                if (mCurrentCounter < TOTAL_COUNTER) {
                    Log.i("sub", "onLoadMore: click");
                    Log.i("curr", "onResponse:  if "+mCurrentCounter);
                    // The page is raised before the request is sent; the callbacks lower it again
                    // if the request fails.
                    page++;
                    Log.i("sub", "onCreateView: page"+page);
                    getRequestData();
                } else {
                    recyclerview_album.setNoMore(true);
                }

            }
        });
        // Footer texts for loading, for everything loaded, and for a network error with tap to
        // retry.
        recyclerview_album.setFooterViewHint("拼命加载中", "——————  已经全部为你呈现了  ——————", "网络不给力啊，点击再试一次吧");


        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes col_list directly, and the album id goes to the detail
                // screen under the "albumId" extra.
                Collections_album.DataBean collections_album = col_list.get(position);
                String albumId = collections_album.getAlbumId();
                Intent intent = new Intent();
                intent.putExtra("albumId", albumId);
                intent.setClass(getActivity(), AlbumDetailActivity.class);
                startActivity(intent);

            }
        });
    }

    private void initData() {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("data_user", Context.MODE_PRIVATE);
        userNum = sharedPreferences.getString("UserNum", null);
    }

    private void getRequestData() {
        Log.i("COL", "initData: --------------------------------------");

        // A new Retrofit instance and service are built on every request.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(NetUrl.collections_url)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        SukaMusic sukaMusic = retrofit.create(SukaMusic.class);
        Call<Collections_album> call = sukaMusic.getCollectionList(page + "", userNum);
        Log.i("COL", "initData: " + "page:" + page);
        call.enqueue(new Callback<Collections_album>() {
            @Override
            public void onResponse(Call<Collections_album> call, Response<Collections_album> response) {
                // 错误响应没有数据体
                if (response.body() == null || response.body().getData() == null) {
                    // Undo the page increment so the next load-more asks for the same page: page 3
                    // failing drops back to 2, and the retry requests 3 again. The guard keeps
                    // page at 1 or above. refreshComplete still ends the footer's loading state.
                    if (page > 1) page--;
                    recyclerview_album.refreshComplete(REQUEST_COUNT);
                    return;
                }
                // A short page, for example 7 items against REQUEST_COUNT 10, means the server has
                // nothing more, so the footer switches to no-more.
                if (response.body().getData().size() < REQUEST_COUNT) {
                    recyclerview_album.setNoMore(true);
                }
                col_list.addAll(response.body().getData());
                recyclerview_album.refreshComplete(REQUEST_COUNT);
                adapter.notifyDataSetChanged();
                // mCurrentCounter is static, so this count is shared by every instance of the
                // fragment in the process.
                mCurrentCounter = col_list.size();
            }

            @Override
            public void onFailure(Call<Collections_album> call, Throwable t) {
                Log.i("COL", "onFailure: ________________+++++++++++++发生错误" + t.toString());
                // Same rollback as for an empty body, and the error text is also shown through
                // DialogManager.
                if (page > 1) page--;
                recyclerview_album.refreshComplete(REQUEST_COUNT);
                DialogManager.getInstance(getActivity()).errorType(t.toString());
            }
        });
    }

    private void initView(View view) {
        recyclerview_album = (LRecyclerView) view.findViewById(R.id.recyclerview_col);
    }
}
