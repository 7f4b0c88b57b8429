/*
 * Shows one singer ranking period as a paged list that is pulled to refresh, loads more at the
 * bottom and opens a singer's detail page on tap. newInstance stores a tab index, and onCreate
 * reads it into mPage, which picks the day, week, month or year ranking in requestData. The first
 * fetch waits until the view exists and the tab is visible (lazyLoad). Later fetches come from the
 * refresh and load-more listeners. page, request and ranking_list are shared by those listeners
 * and the Retrofit callback, which appends each page and rolls page back when a request fails.
 */
package com.evnovex.demo.changpiandian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.activity.SingerInfoActivity;
import com.evnovex.demo.changpiandian.adapter.RankingLRecyclerviewAdapter;
import com.evnovex.demo.changpiandian.dialog.DialogManager;
import com.evnovex.demo.changpiandian.interfaces.SukaMusic;
import com.evnovex.demo.changpiandian.model.RankingInfo;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SingerRankingListFragment extends Fragment {

    /**
     * Upper bound on items loaded across pages; once mCurrentCounter reaches it, load-more only
     * shows the end footer.
     */
    private static final int TOTAL_COUNTER = 10000;
    private static final int REQUEST_COUNT = 10;
    /**
     * Static, so every instance of this fragment (all period tabs) adds to this one running total.
     */
    private static int mCurrentCounter = 0;
    private int page = 1;
    protected SwipeRefreshLayout swipe;
    public static final String ARG_PAGE = "ARG_PAGE";
    private int mPage;
    private boolean isViewCreated;
    private boolean isUIVisible;
    private LuRecyclerViewAdapter adapter;
    private Call<RankingInfo> call;
    /**
     * Query values for the ranking request; requestData always sends type_user_singer together
     * with one of the four period values below.
     */
    private String type_user_singer = "1";
    private String type_user_musicman = "2";
    private String type_ranking_date = "0";
    private String type_ranking_week = "1";
    private String type_ranking_month = "2";
    private String type_ranking_year = "3";
    /**
     * Backing list shared with the wrapped adapter; it is only changed in place (addAll,
     * removeAll) so the adapter keeps seeing the same object.
     */
    private List<RankingInfo.DataBean> ranking_list = new ArrayList<>();
    protected LuRecyclerView list_recyclerview;
    /**
     * True while a page still has to load successfully; a good response sets it false, and the
     * callback reads it to detect a failed or empty reply.
     */
    private boolean request = true;

    /**
     * Packs the tab index into the arguments; onCreate reads it back, so the fragment should be
     * built through this method.
     */
    public static SingerRankingListFragment newInstance(int page){
        SingerRankingListFragment pageFragment = new SingerRankingListFragment();
        try {
            Bundle bundle = new Bundle();
            bundle.putInt(ARG_PAGE, page);
            pageFragment.setArguments(bundle);
        } catch (Exception e) {
        }
        return pageFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPage = getArguments().getInt(ARG_PAGE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_singer, container, false);
        initView(view);
        // The list adapter is wrapped so LuRecyclerView can add its load-more footer and click
        // handling.
        RankingLRecyclerviewAdapter rankingLRecyclerviewAdapter = new RankingLRecyclerviewAdapter(getContext(), ranking_list);
        adapter = new LuRecyclerViewAdapter(rankingLRecyclerviewAdapter);
        list_recyclerview.setAdapter(adapter);
        initEvent();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading may start here or in setUserVisibleHint, whichever happens last.
        isViewCreated =true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            isUIVisible = true;
            lazyLoad();
        }else {
            isUIVisible=false;
        }
    }

    /**
     * Loads only when both flags are set, then clears both so this view loads once; e.g. if the
     * tab becomes visible before its view exists, nothing happens until onViewCreated finds
     * isUIVisible already true.
     */
    private void lazyLoad() {
        if (isViewCreated&&isUIVisible){
            initData();
            isViewCreated =false;
            isUIVisible=false;
        }
    }

    private void initEvent() {
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Removing the list from itself empties it.
                ranking_list.removeAll(ranking_list);
                adapter.notifyDataSetChanged();
                page = 1;
                list_recyclerview.setNoMore(false);
                request = true;
                try {
                    requestData();
                } catch (Exception e) {
                }
            }
        });

        list_recyclerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Moves to the next page and marks it pending; onResponse or onFailure undoes the
                // increment if this page does not arrive.
                if (mCurrentCounter < TOTAL_COUNTER) {
                    page++;
                    request = true;
                    try {
                        requestData();
                    } catch (Exception e) {
                    }
                } else {
                    //the end
                    list_recyclerview.setNoMore(true);
                }
            }

        });
        //设置底部加载文字提示
        list_recyclerview.setFooterViewHint("拼命加载中", "————  已经全部为你呈现了  ————", "网络不给力啊，点击再试一次吧");
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                Toast.makeText(getActivity(),"点击了排行榜",Toast.LENGTH_SHORT).show();
                Intent intent=new Intent();
                // No header is added, so the adapter position indexes ranking_list directly.
                String singernum=ranking_list.get(position).getUserNum();
                String headportrait=ranking_list.get(position).getHeadPortrait();
                String profile=ranking_list.get(position).getProfile();
                String username=ranking_list.get(position).getUserName();
                intent.putExtra("singernum",singernum);
                intent.putExtra("headPortrait",headportrait);
                intent.putExtra("profile",profile);
                intent.putExtra("userName",username);
                intent.setClass(getActivity(), SingerInfoActivity.class);
                startActivity(intent);
            }
        });

    }

    private void initView(View view) {
        list_recyclerview = (LuRecyclerView) view.findViewById(R.id.singer_luRecyclerview);
        swipe = (SwipeRefreshLayout) view.findViewById(R.id.ranking_swipe);
    }

    /**
     * Fetches only while request is true, so after a successful load a repeated lazy load just
     * attaches a new layout manager.
     */
    private void initData() {
        if(request){
            try {
                requestData();
            } catch (Exception e) {
            }
        }
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        list_recyclerview.setLayoutManager(manager);
    }

    /**
     * Builds a new client on every call; mPage 0 to 3 chooses the period value, and page is sent
     * as a string, e.g. page 2 of the week tab sends "2", "1", "1".
     */
    private void requestData() throws SocketTimeoutException {
        SukaMusic sukaMusic = new RetrofitUtil().getSukaMusic(NetUrl.ranking_url);
        switch (mPage) {
            case 0:
                Toast.makeText(getActivity(),"singer-日榜",Toast.LENGTH_SHORT).show();
                call = sukaMusic.getRankingInfo(String.valueOf(page), type_user_singer,type_ranking_date);
                break;
            case 1:
                Toast.makeText(getActivity(),"singer-周榜",Toast.LENGTH_SHORT).show();
                call = sukaMusic.getRankingInfo(String.valueOf(page), type_user_singer, type_ranking_week);
                break;
            case 2:
                Toast.makeText(getActivity(),"singer-月榜",Toast.LENGTH_SHORT).show();
                call = sukaMusic.getRankingInfo(String.valueOf(page), type_user_singer,type_ranking_month);
                break;
            case 3:
                Toast.makeText(getActivity(),"singer-年榜",Toast.LENGTH_SHORT).show();
                call = sukaMusic.getRankingInfo(String.valueOf(page), type_user_singer,type_ranking_year);
                break;
        }

        call.enqueue(new Callback<RankingInfo>() {
            @Override
            public void onResponse(Call<RankingInfo> call, Response<RankingInfo> response) {
                if (null!=response.body()){
                    try {
                        List<RankingInfo.DataBean> count_list=response.body().getData();
                        // A page shorter than REQUEST_COUNT is the last one: 7 rows mark the end,
                        // while exactly 10 rows leave load-more on.
                        if (REQUEST_COUNT>count_list.size()) {
                            Log.i("curr", "onResponse: count_list size 2"+count_list.size());
                            //the end
                            list_recyclerview.setNoMore(true);
                        }
                        ranking_list.addAll(response.body().getData());
                        // Ends the footer's loading state before the list is redrawn.
                        list_recyclerview.refreshComplete(REQUEST_COUNT);
                        adapter.notifyDataSetChanged();
                        // Running total checked by load-more, e.g. pages of 10, 10 and 7 give 27.
                        mCurrentCounter += count_list.size();
                        // Marks success so the rollback below is skipped.
                        request=false;
                        swipe.setRefreshing(false);
                    } catch (Exception e) {
                    }

                }
                // An error status (no body) or a reply without data ends loading too, and the
                // failed page is asked again by the next load-more.
                if (request) {
                    // Never goes below page 1, so a failed first page is simply fetched again as
                    // page 1.
                    if (page > 1) page--;
                    list_recyclerview.refreshComplete(REQUEST_COUNT);
                    swipe.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<RankingInfo> call, Throwable t) {
                // Same rollback as an empty response, then the error text is handed to
                // DialogManager.
                if (page > 1) page--;
                list_recyclerview.refreshComplete(REQUEST_COUNT);
                swipe.setRefreshing(false);
                DialogManager.getInstance(getActivity()).errorType(t.toString());
            }
        });
    }
}
