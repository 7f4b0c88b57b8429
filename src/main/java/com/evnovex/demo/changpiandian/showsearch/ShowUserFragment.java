/*
 * Shows the user results for one search query and opens a user's detail screen on tap. When the
 * view is created, it sets up the list and, unless results were already loaded, sends an
 * asynchronous search. Its callback appends the first data entry's users to the shared userlist
 * and refreshes the list. A tap passes the tapped user's number to SingerInfoActivity as the
 * "singernum" extra.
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
import com.evnovex.demo.changpiandian.activity.SingerInfoActivity;
import com.evnovex.demo.changpiandian.interfaces.SukaMusic;
import com.evnovex.demo.changpiandian.model.SearchInfo;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShowUserFragment extends Fragment {

    private List<SearchInfo.DataBean.UserlistBean> userlist = new ArrayList<>();
    private LRecyclerView recyclerview_user;
    private LRecyclerViewAdapter adapter;
    private String content;
    private boolean request = false;

    /**
     * The framework re-creates fragments through this no-argument constructor; in that case
     * content stays null.
     */
    public ShowUserFragment() {
    }

    public ShowUserFragment(String content) {
        this.content=content;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the song results layout and its list view id.
        View view = inflater.inflate(R.layout.fragment_showsong, null, false);
        initView(view);
        // Called here, unlike in the song fragment, so setup runs each time the view is created.
        initData();
        return view;
    }

    private void initData() {

        //设置recyclerview布局方式
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerview_user.setLayoutManager(layoutManager);


        // request is set only after a non-empty response, so a failed or empty search is tried
        // again on the next view creation, while users already loaded are kept and shown by the
        // new adapter.
        if (!request) {
            getRequestData();
        }

        ShowUserAdapter showUserAdapter = new ShowUserAdapter(userlist, getActivity());

        adapter = new LRecyclerViewAdapter(showUserAdapter);
        recyclerview_user.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes userlist in row order, which is the order the users were
                // appended.
                String userNum = userlist.get(position).getUserNum();
                Intent intent=new Intent();
                intent.putExtra("singernum",userNum);
                intent.setClass(getActivity(), SingerInfoActivity.class);
                startActivity(intent);
            }
        });
    }


    private void initView(View view) {
        recyclerview_user= (LRecyclerView) view.findViewById(R.id.recyclerview_search_song);
    }

    private void getRequestData() {
        SukaMusic sukaMusic = new RetrofitUtil().getSukaMusic(NetUrl.search_url);
        Call<SearchInfo> call = sukaMusic.getSearchInfo(content);
        call.enqueue(new Callback<SearchInfo>() {
            @Override
            public void onResponse(Call<SearchInfo> call, Response<SearchInfo> response) {
                // Returns without setting request when there is no body or no data entry.
                if (response.body() == null || response.body().getData().isEmpty()) return;
                userlist.addAll(response.body().getData().get(0).getUserlist());
                Log.i("SEARCH", "onResponse: 最开始的开始我们的个数有"+userlist.size());
                adapter.notifyDataSetChanged();
                request=true;
            }

            @Override
            public void onFailure(Call<SearchInfo> call, Throwable t) {

            }
        });
    }
}
