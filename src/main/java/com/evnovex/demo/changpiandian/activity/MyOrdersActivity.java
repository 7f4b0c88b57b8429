/*
 * Lists the user's orders in pages, and opens a detail screen when an order is tapped. onCreate
 * turns on the spinner, reads the user number, starts the first request through initData, and
 * wires refresh and load-more in initEvent. Only after that does it build the adapter over the
 * list and set the tap handler. initData fetches the page held in page and appends the result to
 * list, the same list the adapter and the tap handler read. Refresh clears the list and goes back
 * to page 1, and load-more moves to the next page.
 */
package com.evnovex.demo.changpiandian.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.adapter.OrdersRecyclerview;
import com.evnovex.demo.changpiandian.dialog.DialogManager;
import com.evnovex.demo.changpiandian.interfaces.SukaMusic;
import com.evnovex.demo.changpiandian.model.MyOrders;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyOrdersActivity extends BaseActivity {
    private LuRecyclerView orders_recyclerview;
    private LuRecyclerViewAdapter adapter;
    private static int mCurrentCounter = 0;
    private static final int TOTAL_COUNTER = 10000;
    /**
     * Passed to refreshComplete as the page size; the end-of-list check uses the same value as a
     * literal 10.
     */
    private static final int REQUEST_COUNT = 10;
    private SwipeRefreshLayout refresh;
    /**
     * One-based number of the page most recently requested, shared by the request and both
     * listeners.
     */
    private int page = 1;
    private String userNum;
    /**
     * Shared with OrdersRecyclerview and the tap handler, so it is changed in place and never
     * reassigned.
     */
    private List<MyOrders.DataBean> list = new ArrayList<>();
@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getToolbarTitle().setText("我的订单");
        leftfinish();
        initView();
        refresh.setRefreshing(true);
        SharedPreferences sp = getSharedPreferences("data_user", MODE_PRIVATE);
        userNum = sp.getString("UserNum", null);
        // The request goes out before the adapter exists; the callback reads adapter, which
        // Retrofit's main-thread delivery sees only after onCreate has assigned it.
        initData();
        initEvent();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        orders_recyclerview.setLayoutManager(linearLayoutManager);
        OrdersRecyclerview ordersRecyclerview = new OrdersRecyclerview(MyOrdersActivity.this, list);
        adapter = new LuRecyclerViewAdapter(ordersRecyclerview);
        orders_recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {//0图片，1购买类型，2资源名，3支付钱数，4订单号，5支付方式，6下单时间
                Intent intent = new Intent();
                // Reads the tapped order from the same list the adapter is showing.
                MyOrders.DataBean dataBean = list.get(position);
                Log.i("DATE", "onItemClick: "+dataBean.getCreateDate());
                // The order of the adds fixes the positions described above, and the detail screen
                // gets all the fields as strings.
                ArrayList<String> order = new ArrayList<>();
                order.add(dataBean.getSourcePhoto());
                order.add(dataBean.getBuyType());
                order.add(dataBean.getSourceName());
                // The payment amount is turned into a string so it fits in the string list.
                order.add(String.valueOf(dataBean.getPaymentAmount()));
                order.add(dataBean.getOrderId());
                order.add(dataBean.getPaymentType());
                order.add(dataBean.getCreateDate());
                // Sent under the key "order", which the receiving activity reads.
                intent.putStringArrayListExtra("order", order);
                intent.setClass(MyOrdersActivity.this, ItemOrderActivty.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_orders;
    }

    private void initView() {
        orders_recyclerview = (LuRecyclerView) findViewById(R.id.orders_luRecyclerview);
        refresh = (SwipeRefreshLayout) findViewById(R.id.swipe_orders);
    }

    private void initData() {
        SukaMusic sukaMusic = new RetrofitUtil().getSukaMusic(NetUrl.myorders_url);
        // Arguments go page first, then user number, for example "1" and the stored number.
        Call<MyOrders> myOrdersList = sukaMusic.getMyOrdersList(String.valueOf(page),userNum);
        myOrdersList.enqueue(new Callback<MyOrders>() {
            @Override
            public void onResponse(Call<MyOrders> call, Response<MyOrders> response) {
                Log.i("COL", "onResponse: 走到了这一步");
                // An error status has no body: loading ends, and the next load-more asks for this
                // page again.
                if (response.body() == null) {
                    if (page > 1) page--;
                    orders_recyclerview.refreshComplete(REQUEST_COUNT);
                    refresh.setRefreshing(false);
                    return;
                }
                // Fewer than 10 orders means the last page. For example, 4 orders stop load-more,
                // and exactly 10 leave it on.
                if(response.body().getData().size()<10){
                    orders_recyclerview.setNoMore(true);
                }
                list.addAll(response.body().getData());
                orders_recyclerview.refreshComplete(REQUEST_COUNT);
                adapter.notifyDataSetChanged();
                refresh.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<MyOrders> call, Throwable t) {
                    Log.i("COL", "onFailure: "+t.toString());
                    // Undoes the page++ from load-more so the failed page is asked for again next
                    // time; page 1 stays at 1.
                    if (page > 1) page--;
                    orders_recyclerview.refreshComplete(REQUEST_COUNT);
                    refresh.setRefreshing(false);
                    // Shows the failure text in the app's error dialog.
                    DialogManager.getInstance(MyOrdersActivity.this).errorType(t.toString());
            }
        });
    }

    private void initEvent() {
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing in place keeps the list that the adapter and the tap handler hold.
                list.removeAll(list);
                adapter.notifyDataSetChanged();
                page = 1;
                initData();
                // Turns load-more back on in case an earlier short page turned it off.
                orders_recyclerview.setNoMore(false);
            }
        });
        orders_recyclerview.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                initData();
            }
        });
    }
}
