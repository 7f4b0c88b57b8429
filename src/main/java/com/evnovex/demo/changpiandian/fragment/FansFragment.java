/*
 * Shows an album's fans in two sections, today's buyers and cumulative buyers. Each section is
 * split into a top-three list and a four-column grid of the rest. The data-taking constructor does
 * the split through fansToday and fansall; onCreateView then hides empty parts and binds four
 * RecyclerViews to adapters over the split lists. Taps on the two "show all" labels open
 * FansActivity with a flag, the album id and the price. stationList is a separate static call: it
 * fetches a ranking over Retrofit and, on success, opens the payment dialog with a minimum taken
 * from the response.
 */
package com.evnovex.demo.changpiandian.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.activity.FansActivity;
import com.evnovex.demo.changpiandian.activity.StationList;
import com.evnovex.demo.changpiandian.adapter.FansAllFOSRecyclerviewAdapter;
import com.evnovex.demo.changpiandian.adapter.FansRecyclerviewAdapter;
import com.evnovex.demo.changpiandian.adapter.FansTodayFOSRecyclerviewAdapter;
import com.evnovex.demo.changpiandian.adapter.FansTodayRecyclerviewAdapter;
import com.evnovex.demo.changpiandian.allpay.PayManager;
import com.evnovex.demo.changpiandian.dialog.DialogManager;
import com.evnovex.demo.changpiandian.extendclass.ListViewForScrollView;
import com.evnovex.demo.changpiandian.interfaces.SukaMusic;
import com.evnovex.demo.changpiandian.model.AlbumPage;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FansFragment extends Fragment implements View.OnClickListener {

    protected ListViewForScrollView lv_top_all;
    protected LuRecyclerView lv_top;
    protected TextView tv_fandate, tv_fansall;
    private TextView fansname_today, count_today, showall_today;
    private TextView fansname_all, count_all, showall_all;
    private RecyclerView fosRecyclerview_today;
    private RecyclerView fos_recyclerview_all;
    /**
     * The cumulative fans as passed in; its first three entries go to ootlist and the rest to
     * fos_all_list.
     */
    private List<AlbumPage.DataBean.AlbumCumulativeFansListBean> fanslist = new ArrayList<>();
    private List<AlbumPage.DataBean.AlbumCumulativeFansListBean> ootlist = new ArrayList<>();
    private List<AlbumPage.DataBean.AlbumCumulativeFansListBean> fos_all_list = new ArrayList<>();
    /**
     * Today's fans as passed in; its first three entries go to ootList and the rest to fosList.
     */
    private List<AlbumPage.DataBean.AlbumFansListTodayBean> todayList = new ArrayList<>();
    private List<AlbumPage.DataBean.AlbumFansListTodayBean> ootList = new ArrayList<>();
    private List<AlbumPage.DataBean.AlbumFansListTodayBean> fosList = new ArrayList<>();
    private FansRecyclerviewAdapter adapter;
    private String albumId;
    private AlbumPage.DataBean dataBean;
    private LuRecyclerView recyclerview_all_topthree;
    private LinearLayout today;
    private LinearLayout fidelityFans;
    private ScrollView scroll;

    /**
     * This constructor leaves every list empty, so onCreateView collapses both containers and
     * hides both top sections; albumId and dataBean stay null.
     */
    public FansFragment() {
    }

    /**
     * The lists are assigned without copying and split at once, so the split lists are ready
     * before onCreateView runs.
     */
    @SuppressLint("ValidFragment")
    public FansFragment(String albumId, List<AlbumPage.DataBean.AlbumCumulativeFansListBean> fanslist, List<AlbumPage.DataBean.AlbumFansListTodayBean> todayList, AlbumPage.DataBean dataBean) {
        this.albumId = albumId;
        this.fanslist = fanslist;
        this.todayList = todayList;
        this.dataBean = dataBean;
        // fansToday splits today's list, and fansall splits the cumulative one.
        fansToday(todayList);
        fansall(fanslist);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.i("COL", "onCreateView: 绘制视图");
        View view = inflater.inflate(R.layout.fragment_fans, container, false);
        initView(view);
        // The today container collapses only when there is no fourth entry, that is, when today's
        // list had three fans or fewer; here the width is also set to 1, while the cumulative
        // container below keeps its width.
        if (fosList.size() == 0) {
            ViewGroup.LayoutParams layoutParams = today.getLayoutParams();
            layoutParams.height = 0;
            layoutParams.width = 1;
            today.setLayoutParams(layoutParams);
        }
        if (fos_all_list.size() == 0) {
            ViewGroup.LayoutParams layoutParams = fidelityFans.getLayoutParams();
            layoutParams.height = 0;
            fidelityFans.setLayoutParams(layoutParams);
        }
        initData();
        initEvent();
        return view;
    }

    /**
     * Hides the name, count and show-all labels and zero-heights the matching top list when its
     * list is empty, then gives the two top lists vertical layouts wrapped in
     * LuRecyclerViewAdapter and the two remainders four-column grids.
     */
    private void initData() {
        // todayList and fanslist must be non-null here, even though fansToday and fansall accept
        // null.
        if (todayList.size() == 0) {
            fansname_today.setVisibility(View.INVISIBLE);
            count_today.setVisibility(View.INVISIBLE);
            showall_today.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams layoutParams = lv_top.getLayoutParams();
            layoutParams.height = 0;
            lv_top.setLayoutParams(layoutParams);
        }
        if (fanslist.size() == 0) {
            fansname_all.setVisibility(View.INVISIBLE);
            count_all.setVisibility(View.INVISIBLE);
            showall_all.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams layoutParams = recyclerview_all_topthree.getLayoutParams();
            layoutParams.height = 0;
            recyclerview_all_topthree.setLayoutParams(layoutParams);
        }
        // Today's top list keeps normal vertical scrolling; only the two cumulative managers below
        // override canScrollVertically.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        lv_top.setLayoutManager(manager);
        FansTodayRecyclerviewAdapter fansTodayRecyclerviewAdapter = new FansTodayRecyclerviewAdapter(getActivity(), ootList, dataBean);
        final LuRecyclerViewAdapter todayAdapter = new LuRecyclerViewAdapter(fansTodayRecyclerviewAdapter);
        lv_top.setAdapter(todayAdapter);
        lv_top.setHasFixedSize(true);
        // With four columns, a today's list of 11 fans puts the 8 entries from index 3 onward into
        // two grid rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        fosRecyclerview_today.setLayoutManager(gridLayoutManager);
        FansTodayFOSRecyclerviewAdapter fosRecyclerviewAdapter = new FansTodayFOSRecyclerviewAdapter(getActivity(), fosList);
        fosRecyclerview_today.setAdapter(fosRecyclerviewAdapter);
        // Returning false means this list never scrolls vertically on its own.
        LinearLayoutManager allManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerview_all_topthree.setLayoutManager(allManager);
        adapter = new FansRecyclerviewAdapter(getActivity(), ootlist, dataBean);
        Log.i("OOT", "initData: 集合个数:" + ootlist.size());
        LuRecyclerViewAdapter allAdapter = new LuRecyclerViewAdapter(adapter);
        recyclerview_all_topthree.setAdapter(allAdapter);
        recyclerview_all_topthree.setHasFixedSize(true);
//        fos的集合
        GridLayoutManager allGridLayoutManager = new GridLayoutManager(getActivity(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        fos_recyclerview_all.setLayoutManager(allGridLayoutManager);
        FansAllFOSRecyclerviewAdapter fansAllFOSRecyclerviewAdapter = new FansAllFOSRecyclerviewAdapter(getActivity(), fos_all_list);
        fos_recyclerview_all.setAdapter(fansAllFOSRecyclerviewAdapter);
    }

    /**
     * showall_all gets no listener of its own, but it is looked up by the same id as tv_fandate,
     * so it shares this one.
     */
    private void initEvent() {
        showall_today.setOnClickListener(this);
        tv_fandate.setOnClickListener(this);
    }

    private void initView(View view) {

        Log.i("COL", "initView: 控件已经初始化");
        scroll = (ScrollView) view.findViewById(R.id.scroll_fans);
        scroll.setHorizontalFadingEdgeEnabled(false);
        lv_top = (LuRecyclerView) view.findViewById(R.id.top_three_today);
        fos_recyclerview_all = (RecyclerView) view.findViewById(R.id.fos_all);
        // tv_fandate and showall_all both look up more_fans_all, so both fields refer to one view.
        tv_fandate = (TextView) view.findViewById(R.id.more_fans_all);
//         二档小卡
        recyclerview_all_topthree = (LuRecyclerView) view.findViewById(R.id.top_three_all);
//        今日忠实粉丝
        fansname_today = (TextView) view.findViewById(R.id.today_fans_userName);
        count_today = (TextView) view.findViewById(R.id.today_fans_buyCount);
        showall_today = (TextView) view.findViewById(R.id.today_fansdate_all);

//        累计忠实粉丝
        fansname_all = (TextView) view.findViewById(R.id.fans_userName_all);
        count_all = (TextView) view.findViewById(R.id.fans_buyCount_all);
        showall_all = (TextView) view.findViewById(R.id.more_fans_all);
        fosRecyclerview_today = (RecyclerView) view.findViewById(R.id.fos_today);
        today = (LinearLayout) view.findViewById(R.id.today);
        fidelityFans = (LinearLayout) view.findViewById(R.id.fidelityFans);
    }


    @Override
    public void onClick(View v) {
        // Today's label sends flag 2 and the cumulative label flag 1; any other id sends no flag.
        // Price and album id are always added, so dataBean must be non-null here.
        Intent intent = new Intent(getActivity(), FansActivity.class);
        switch (v.getId()) {
            case R.id.today_fansdate_all:
                intent.putExtra("flag", 2);
                break;
            case R.id.more_fans_all:
                intent.putExtra("flag", 1);
                break;
        }
        intent.putExtra("payAmout", dataBean.getPrice());
        intent.putExtra("albumId", albumId);
        startActivity(intent);
    }

    /**
     * Indices 0 to 2 go to ootList and the rest to fosList, e.g. 5 fans give 3 and 2. Both lists
     * are appended to, so a second call duplicates entries; null or empty input adds nothing.
     */
    public void fansToday(List<AlbumPage.DataBean.AlbumFansListTodayBean> list) {
        if (list != null) {
            if (list.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (i <= 2) {
                        ootList.add(list.get(i));
                    } else {
                        fosList.add(list.get(i));
                    }
                }
            }
        }
    }

    /**
     * The same split for the cumulative list: the first three go to ootlist and the rest to
     * fos_all_list, and each call appends.
     */
    public void fansall(List<AlbumPage.DataBean.AlbumCumulativeFansListBean> list) {
        if (list != null) {
            if (list.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (i <= 2) {
                        ootlist.add(list.get(i));
                    } else {
                        fos_all_list.add(list.get(i));
                    }
                }
            }
        }
    }

    /**
     * Static, so it reads no fragment state; the caller supplies the activity for dialogs and the
     * handler passed on to PayManager. The request is enqueued and the method returns at once.
     */
    public static void stationList(final String albumId, final String userNum, String otherUserMum, final Activity activity, final String payAmount, final Handler handler) {
        SukaMusic music = new RetrofitUtil().getSukaMusic(NetUrl.GET_VIP_LIST);
        System.out.println("运行站榜" + albumId + "--" + userNum + "--" + otherUserMum);
        final Call<StationList> call = music.stationList(albumId, userNum, otherUserMum);
        call.enqueue(new Callback<StationList>() {
            @Override
            public void onResponse(Call<StationList> call, Response<StationList> response) {
                System.out.println("站榜" + response.raw());
                try {
                    // Only errorcode "OK" opens the payment dialog, with the first data entry's
                    // extraCount parsed as an int and set as the minimum before showDialog; any
                    // other code shows the server message as a hint.
                    if (response.body().getErrorcode().equals("OK")) {
                        System.out.println("站榜" + response.body().getData().get(0).getExtraCount());
                        PayManager.getInstance().setMin(Integer.parseInt(response.body().getData().get(0).getExtraCount())).showDialog(activity, handler, "1", albumId, payAmount);
                    } else {
                        DialogManager.getInstance(activity).showHint(response.body().getMessage());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<StationList> call, Throwable t) {

            }
        });
    }
}
