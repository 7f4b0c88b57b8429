/*
 * Shows one page of a paged ranking list. newInstance stores a page index in the arguments,
 * onCreate reads it into mPage, and requestData uses it to choose whether to fetch the day, week,
 * month or year ranking through Retrofit. Loading is lazy: onViewCreated and setUserVisibleHint
 * each set a flag and call lazyLoad, which fetches only when both flags are set. Pull-to-refresh
 * clears the list and starts again at server page 1, and load-more asks for the next page.
 * Responses are appended to ranking_list, which backs the adapter.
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

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RankingListFragment extends Fragment {

  /**
   * Page size used by the footer and by the last-page test: a reply shorter than this ends paging.
   */
  private static final int REQUEST_COUNT = 10;

  protected LuRecyclerView list_recyclerview;
  public static final String ARG_PAGE = "ARG_PAGE";
  private LuRecyclerViewAdapter adapter;
  protected SwipeRefreshLayout swipe;
  private static final int TOTAL_COUNTER = 10000;
  /**
   * Static, so the running count of received rows is shared by every instance of this class;
   * load-more stops asking once the count reaches TOTAL_COUNTER.
   */
  private static int mCurrentCounter = 0;
  /**
   * Server page number, starting at 1; separate from mPage, which picks the ranking period.
   */
  private int page = 1;

  /**
   * Query values passed to getRankingInfo, a user type and a period; requestData picks the period
   * by mPage.
   */
  private String type_user_singer = "1";
  private String type_user_musicman = "2";
  private String type_ranking_date = "0";
  private String type_ranking_week = "1";
  private String type_ranking_month = "2";
  private String type_ranking_year = "3";

  private int mPage;

  private boolean isUIVisible;
  private boolean isViewCreated;

  private List<RankingInfo.DataBean> ranking_list = new ArrayList<>();
  private Call<RankingInfo> call;
  /**
   * True while a fetch is wanted. A successful response clears it so initData does not fetch
   * again, and refresh and load-more set it again.
   */
  private boolean request = true;
  private String TAG = "fra";

  public static RankingListFragment newInstance(int page) {
    Bundle args = new Bundle();
    args.putInt(ARG_PAGE, page);
    RankingListFragment pageFragment = new RankingListFragment();
    pageFragment.setArguments(args);
    return pageFragment;
  }


  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    Log.i(TAG, "onCreate()方法被调用了");
    super.onCreate(savedInstanceState);
    // mPage holds the index newInstance stored: 0 day, 1 week, 2 month, 3 year, as mapped in
    // requestData.
    mPage = getArguments().getInt(ARG_PAGE);
    Toast.makeText(getActivity(), mPage + "", Toast.LENGTH_SHORT).show();

  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    Log.i(TAG, "onCreateView: 榜单布局已经创建");
    View view = inflater.inflate(R.layout.layout_singer, container, false);

    initView(view);

    // The adapter wraps ranking_list itself, so new rows appear by changing that list and calling
    // notifyDataSetChanged.
    RankingLRecyclerviewAdapter rankingLRecyclerviewAdapter = new RankingLRecyclerviewAdapter(getContext(), ranking_list);
    adapter = new LuRecyclerViewAdapter(rankingLRecyclerviewAdapter);
    list_recyclerview.setAdapter(adapter);

    initEvent();
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    Log.i(TAG, "onViewCreated: 当前界面已经创建完成");
    super.onViewCreated(view, savedInstanceState);

    isViewCreated = true;
    lazyLoad();
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    Log.i(TAG, "setUserVisibleHint: 是否可见");

    super.setUserVisibleHint(isVisibleToUser);
    if (isVisibleToUser) {
      isUIVisible = true;
      lazyLoad();
    } else {
      isUIVisible = false;
    }
  }

  /**
   * Runs initData once the view exists and the page has been made visible, in either order. Both
   * flags are then cleared, so a later visibility change alone does not reload; a new
   * onViewCreated must come first.
   */
  private void lazyLoad() {
    if (isViewCreated && isUIVisible) {
      initData();
      //数据加载完毕，恢复标志位

      isViewCreated = false;
      isUIVisible = false;
    }
  }

  private void initEvent() {
    swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // Empties the shared list, then restarts at page 1 with the no-more state cleared before
        // fetching again.
        ranking_list.removeAll(ranking_list);
        adapter.notifyDataSetChanged();
        page = 1;
        list_recyclerview.setNoMore(false);
        request = true;
        requestData();
      }
    });

    list_recyclerview.setOnLoadMoreListener(new OnLoadMoreListener() {
      @Override
      public void onLoadMore() {
        // Example: after 30 rows, 30 is below 10000, so page goes from 3 to 4 and that page is
        // requested.
        if (mCurrentCounter < TOTAL_COUNTER) {

          Log.i("sub", "onLoadMore: click");
          Log.i("curr", "onResponse:  if " + mCurrentCounter);
          page += 1;
          request = true;
          Log.i("sub", "onCreateView: page" + page);
          requestData();
        } else {
          list_recyclerview.setNoMore(true);
        }
      }
    });

    list_recyclerview.setFooterViewHint("拼命加载中", "————  已经全部为你呈现了  ————", "网络不给力啊，点击再试一次吧");

    adapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        Toast.makeText(getActivity(), "点击了排行榜", Toast.LENGTH_SHORT).show();
        Intent intent = new Intent();

        // position indexes ranking_list directly; the row's four fields go to SingerInfoActivity
        // as extras.
        String userNum = ranking_list.get(position).getUserNum();
        String headPortrait=ranking_list.get(position).getHeadPortrait();
        String profile=ranking_list.get(position).getProfile();
        String userName=ranking_list.get(position).getUserName();
        Log.i("SINGER", "onItemClick: 传过去的歌手的ID：" + userNum);

        intent.putExtra("singernum", userNum);
        intent.putExtra("headPortrait",headPortrait);
        intent.putExtra("profile",profile);
        intent.putExtra("userName",userName);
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
   * Shows the spinner and fetches only while request is still true; the layout manager is set on
   * every call.
   */
  private void initData() {
    if (request) {
      swipe.setRefreshing(true);
      requestData();
    }
    LinearLayoutManager manager = new LinearLayoutManager(getContext());
    list_recyclerview.setLayoutManager(manager);
  }

  private void requestData() {

    SukaMusic music = new RetrofitUtil().getSukaMusic(NetUrl.ranking_url);

    // mPage values 0 to 3 pick the period, and all four requests ask for the musician user type.
    switch (mPage) {
      case 0:
        Toast.makeText(getActivity(), "日榜", Toast.LENGTH_SHORT).show();
        call = music.getRankingInfo(String.valueOf(page), type_user_musicman, type_ranking_date);
        break;
      case 1:
        Toast.makeText(getActivity(), "周榜", Toast.LENGTH_SHORT).show();
        call = music.getRankingInfo(String.valueOf(page), type_user_musicman, type_ranking_week);
        break;
      case 2:
        Toast.makeText(getActivity(), "月榜", Toast.LENGTH_SHORT).show();
        call = music.getRankingInfo(String.valueOf(page), type_user_musicman, type_ranking_month);
        break;
      case 3:
        Toast.makeText(getActivity(), "年榜", Toast.LENGTH_SHORT).show();
        call = music.getRankingInfo(String.valueOf(page), type_user_musicman, type_ranking_year);
        break;
    }
    call.enqueue(new Callback<RankingInfo>() {

      @Override
      public void onResponse(Call<RankingInfo> call, Response<RankingInfo> response) {
        // An error status has no body: loading ends as on a failure.
        if (response.body() == null) {
          // Undoes the load-more increment so the same page is asked for next time; page 1 is
          // never lowered.
          if (page > 1) page--;
          list_recyclerview.refreshComplete(REQUEST_COUNT);
          swipe.setRefreshing(false);
          return;
        }
        List<RankingInfo.DataBean> list_count = response.body().getData();
        // A reply shorter than REQUEST_COUNT is the last page: 7 rows against 10 turns on the
        // no-more footer, while a full 10 leaves paging open.
        if (REQUEST_COUNT > list_count.size()) {
          Log.i("curr", "onResponse: count_list size 2" + list_count.size());
          list_recyclerview.setNoMore(true);
        }
        ranking_list.addAll(response.body().getData());
        list_recyclerview.refreshComplete(REQUEST_COUNT);

        adapter.notifyDataSetChanged();
        // Adds this reply's rows to the count that onLoadMore compares with TOTAL_COUNTER.
        mCurrentCounter += list_count.size();
        request = false;
        swipe.setRefreshing(false);
      }

      // On failure request stays true; the spinner and footer stop, and the failed page is asked
      // again by the next load-more.
      @Override
      public void onFailure(Call<RankingInfo> call, Throwable t) {
        if (page > 1) page--;
        list_recyclerview.refreshComplete(REQUEST_COUNT);
        swipe.setRefreshing(false);
        // DialogManager receives the throwable's text to show the error.
        DialogManager.getInstance(getActivity()).errorType(t.toString());
      }
    });

  }

}
