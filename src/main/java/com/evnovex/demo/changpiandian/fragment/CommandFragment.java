/*
 * Shows the comments of one album in a paged list. The album id comes from the one-argument
 * constructor. onCreateView binds the list, requests the current page while request is true, reads
 * the user number, attaches CommandAdapter over list and registers load-more. Each load-more
 * advances page, sets request again and calls initData, whose callback appends the page, ends the
 * footer's loading state and refreshes, or steps page back when anything goes wrong. Public
 * getters and setters expose the view, page, list, adapter and the request flag.
 */
package com.evnovex.demo.changpiandian.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter;
import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.adapter.CommandAdapter;
import com.evnovex.demo.changpiandian.dialog.DialogManager;
import com.evnovex.demo.changpiandian.interfaces.SukaMusic;
import com.evnovex.demo.changpiandian.model.CommandDetail;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommandFragment extends Fragment {
    protected LuRecyclerView recyclerview_command;
    private int page = 1;
    /**
     * Static, so it is shared by all instances of this fragment. Unlike the collections screen, it
     * grows by each page's size.
     */
    private static int mCurrentCounter = 0;//已加载的item个数
    private static final int TOTAL_COUNTER = 10000;//item总个数
    private static final int REQUEST_COUNT = 10;//每次下拉加载的item个数
    private List<CommandDetail.DataBean> list = new ArrayList<>();
    //    适配器
    private CommandAdapter adapter;
    //    请求评论数据？
    private boolean request = true;
    //    专辑的id
    private String albumId;
    //    用户登陆的userid
    private String userNum;

    /**
     * The lint warning is suppressed because the system re-creates fragments through the
     * no-argument constructor, which sets no albumId.
     */
    @SuppressLint("ValidFragment")
    public CommandFragment(String albumId) {
        this.albumId = albumId;
    }

    public CommandFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_command, container, false);
//        初始化控件
        initView(view);
//        初始化数据
        if (request) {
            // Only enqueues the request. Its callback runs later on the main thread, after the
            // adapter below has been created.
            initData();
        }
//        获取登陆用户的id
        SharedPreferences data = getActivity().getSharedPreferences("data_user", Context.MODE_PRIVATE);
        userNum = data.getString("UserNum", null);
        //        设置layout
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerview_command.setLayoutManager(manager);
        //        设置适配器
        adapter = new CommandAdapter(list, getActivity());
        // The wrapper adds the footer that load-more and setNoMore drive.
        LuRecyclerViewAdapter luRecyclerViewAdapter = new LuRecyclerViewAdapter(adapter);

        recyclerview_command.setAdapter(luRecyclerViewAdapter);
        //        设置事件
        initEvent();

        return view;
    }

    private void initEvent() {
        recyclerview_command.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (mCurrentCounter < TOTAL_COUNTER) {
                    Log.i("sub", "onLoadMore: click");
                    Log.i("curr", "onResponse:  if " + mCurrentCounter);
                    // Raised before initData reads it. Both error paths in the callback undo it.
                    page++;
                    // Set again so that, if the view is rebuilt before this page arrives,
                    // onCreateView requests it again.
                    request = true;
                    Log.i("sub", "onCreateView: page" + page);
                    initData();
                } else {
                    recyclerview_command.setNoMore(true);
                }
            }
        });
        recyclerview_command.setFooterViewHint("拼命加载中", "——————  已经全部为你呈现了  ——————", "网络不给力啊，点击再试一次吧");

    }

    /**
     * 数据请求
     */
    private void initData() {
//        请求数据的地方，按当前page请求
        SukaMusic sukaMusic = new RetrofitUtil().getSukaMusic(NetUrl.albumcommand_url);
//        获取请求需要设置唯一标识
        Call<CommandDetail> call = sukaMusic.getAlbumCommand(albumId, String.valueOf(page));

        call.enqueue(new Callback<CommandDetail>() {
            @Override
            public void onResponse(Call<CommandDetail> call, Response<CommandDetail> response) {
                // If the body is null or handling throws, nothing is appended, request stays
                // true, the footer stops loading and the next load-more asks the same page again.
                try {
                    List<CommandDetail.DataBean> list_count = response.body().getData();
                    // A page shorter than 10 ends paging. For example, 4 comments turn the footer
                    // to its end hint, and the 4 are still appended.
                    if (REQUEST_COUNT > list_count.size()) {
                        recyclerview_command.setNoMore(true);
                    }
                    list.addAll(response.body().getData());
                    recyclerview_command.refreshComplete(REQUEST_COUNT);
                    adapter.notifyDataSetChanged();
                    // For example, pages of 10, 10 and 4 raise the count to 24.
                    mCurrentCounter += list_count.size();
                    request = false;
                    System.out.println("评论个数" + list.size());

                } catch (Exception e) {
                    // The guard keeps page from dropping below 1 when the first page fails.
                    if (page > 1) page--;
                    recyclerview_command.refreshComplete(REQUEST_COUNT);
                }
            }

            @Override
            public void onFailure(Call<CommandDetail> call, Throwable t) {
                if (page > 1) page--;
                recyclerview_command.refreshComplete(REQUEST_COUNT);
                // Shows an error dialog built from the throwable's text.
                DialogManager.getInstance(getActivity()).errorType(t.toString());
            }
        });
    }

    /**
     * 控件初始化
     *
     * @param view
     */
    private void initView(View view) {
        recyclerview_command = (LuRecyclerView) view.findViewById(R.id.command_recyclerview);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    public LuRecyclerView getRecyclerview_command() {
        return recyclerview_command;
    }

    public void setRecyclerview_command(LuRecyclerView recyclerview_command) {
        this.recyclerview_command = recyclerview_command;
    }

    public int getPage() {
        return page;
    }

    /**
     * The next load-more requests the value after this one, because page is raised before each
     * request.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public List<CommandDetail.DataBean> getList() {
        return list;
    }

    /**
     * Replaces only the field that load-more appends to. The adapter built in onCreateView keeps
     * the list object it was given.
     */
    public void setList(List<CommandDetail.DataBean> list) {
        this.list = list;
    }

    public CommandAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(CommandAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean isRequest() {
        return request;
    }

    /**
     * Setting this to false before onCreateView runs skips the initial request.
     */
    public void setRequest(boolean request) {
        this.request = request;
    }

}
