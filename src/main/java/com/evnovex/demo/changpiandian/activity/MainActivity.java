package com.evnovex.demo.changpiandian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.asynctask.DownloadUserIconAsyncTask;
import com.evnovex.demo.changpiandian.dialog.DialogManager;
import com.evnovex.demo.changpiandian.fragment.MainFragment;
import com.evnovex.demo.changpiandian.fragment.RankingFragment;
import com.evnovex.demo.changpiandian.model.BarInfo;
import com.evnovex.demo.changpiandian.permission.Permission;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen. The bottom tabs switch between the home page (MainFragment), the rankings
 * (RankingFragment) and the discover list of bars. The left drawer shows the user and the "mine"
 * entries. It is a BaseActivity so the trial limit also runs while the user is on the home screen.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    // Drawer entries and the screens they open, index for index.
    private static final int[] IDS = {R.id.menu_msg, R.id.menu_orders, R.id.menu_collections, R.id.menu_buy,
            R.id.menu_listen, R.id.menu_works, R.id.menu_upload, R.id.menu_join, R.id.menu_feedback,
            R.id.menu_download, R.id.menu_play};
    private static final Class[] PAGES = {MyMsgActivity.class, MyOrdersActivity.class, CollectionsActivity.class,
            BuyRecordsActivity.class, ListenActivity.class, MyWorks.class, UploadFileActivity.class,
            SingerJoinActivity.class, FeedbackActivity.class, SelectDownload.class, SelectPlay.class};
    private SlidingMenu menu;
    private Fragment mainFragment, rankingFragment;
    private TextView tab_home, tab_ranking, tab_bar, menu_name;
    private ImageView menu_icon;
    private View bar_page;
    private LRecyclerView bar_list;
    private LRecyclerViewAdapter barAdapter;
    private List<BarInfo.DataBean> barlist = new ArrayList<>();
    private int page = 1;
    // "com.suka.usericon" is sent on log out; the header then shows the logged-out state.
    private BroadcastReceiver userReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshUser();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments need the drawer in their constructor, so none are restored from a saved state.
        super.onCreate(null);
        getToolbarTitle().setText("发现");
        Permission.checkchucunpermission(this);
        // The drawer is made before the fragments that take it.
        menu = new SlidingMenu(this);
        menu.setMode(SlidingMenu.LEFT);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        menu.setBehindOffset(getResources().getDisplayMetrics().widthPixels / 4);
        menu.setFadeDegree(0.35f);
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        menu.setMenu(R.layout.layout_menu);
        View left = menu.getMenu();
        menu_icon = (ImageView) left.findViewById(R.id.menu_icon);
        menu_name = (TextView) left.findViewById(R.id.menu_name);
        left.findViewById(R.id.menu_user).setOnClickListener(this);
        left.findViewById(R.id.menu_logout).setOnClickListener(this);
        for (int id : IDS) {
            left.findViewById(id).setOnClickListener(this);
        }
        mainFragment = new MainFragment(menu);
        rankingFragment = new RankingFragment(menu);
        tab_home = (TextView) findViewById(R.id.tab_home);
        tab_ranking = (TextView) findViewById(R.id.tab_ranking);
        tab_bar = (TextView) findViewById(R.id.tab_bar);
        bar_page = findViewById(R.id.bar_page);
        bar_list = (LRecyclerView) findViewById(R.id.bar_list);
        tab_home.setOnClickListener(this);
        tab_ranking.setOnClickListener(this);
        tab_bar.setOnClickListener(this);
        findViewById(R.id.bar_open).setOnClickListener(this);
        initBar();
        select(tab_home);
        registerReceiver(userReceiver, new IntentFilter("com.suka.usericon"));
        showHint();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * The login paths start this screen again once data_user is written; onResume then shows the
     * user. BaseActivity starts it with "hint" when the trial login dialog cannot be shown.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showHint();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUser();
    }

    private void showHint() {
        String hint = getIntent().getStringExtra("hint");
        if (hint != null) {
            DialogManager.getInstance(this).showHint(hint);
        }
    }

    /**
     * Shows the stored user in the drawer header. MainFragment and RankingFragment show the
     * portrait from the copy in sdcard/sukamusic, so it is downloaded when missing.
     */
    private void refreshUser() {
        SharedPreferences data_user = getSharedPreferences("data_user", MODE_PRIVATE);
        String userNum = data_user.getString("UserNum", null);
        String headPortrait = data_user.getString("HeadPortrait", "");
        menu_name.setText(userNum == null ? "点击登录" : data_user.getString("UserName", ""));
        menu_icon.setImageResource(R.mipmap.icon_mine);
        if (userNum != null && headPortrait.contains("/")) {
            if (!new File("sdcard/sukamusic" + headPortrait.substring(headPortrait.lastIndexOf("/"))).exists()) {
                new DownloadUserIconAsyncTask(this).execute(headPortrait);
            }
            Glide.with(this).load(headPortrait).dontAnimate().placeholder(R.mipmap.icon_mine).into(menu_icon);
        }
    }

    /**
     * Shows the page of the tapped tab. Fragments are added on first use and then only hidden
     * and shown, so RankingFragment keeps its own container.
     */
    private void select(TextView tab) {
        Fragment shown = tab == tab_home ? mainFragment : tab == tab_ranking ? rankingFragment : null;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : new Fragment[]{mainFragment, rankingFragment}) {
            if (fragment == shown) {
                if (!fragment.isAdded()) {
                    transaction.add(R.id.main_container, fragment);
                }
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        transaction.commitNow();
        bar_page.setVisibility(shown == null ? View.VISIBLE : View.GONE);
        for (TextView textView : new TextView[]{tab_home, tab_ranking, tab_bar}) {
            textView.setTextColor(textView == tab ? Color.WHITE : Color.GRAY);
        }
    }

    /**
     * Discover: one row per bar, loaded 10 a page. A tap opens BarDetail.
     */
    private void initBar() {
        bar_list.setLayoutManager(new LinearLayoutManager(this));
        barAdapter = new LRecyclerViewAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(MainActivity.this).inflate(R.layout.item_bar, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                BarInfo.DataBean dataBean = barlist.get(position);
                ((TextView) holder.itemView.findViewById(R.id.bar_name)).setText(dataBean.getBarName());
                ((TextView) holder.itemView.findViewById(R.id.bar_address)).setText(dataBean.getBarAddress());
                Glide.with(MainActivity.this).load(dataBean.getPhotoOne()).placeholder(R.mipmap.play_background)
                        .into((ImageView) holder.itemView.findViewById(R.id.bar_photo));
            }

            @Override
            public int getItemCount() {
                return barlist.size();
            }
        });
        bar_list.setAdapter(barAdapter);
        bar_list.setPullRefreshEnabled(false);
        bar_list.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                getBarData();
            }
        });
        barAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                BarInfo.DataBean b = barlist.get(position);
                // BarDetail reads these 16 entries by position. BarInfo has no fifth photo, manager,
                // bar id or phone, so those entries are null.
                Intent intent = new Intent(MainActivity.this, BarDetail.class);
                intent.putStringArrayListExtra("list", new ArrayList<>(Arrays.asList(null, b.getPhotoOne(), null,
                        null, b.getBarName(), b.getBarAddress(), null, b.getPhotoFour(), b.getPhotoLastExplain(),
                        b.getPhotoTwo(), b.getPhotoThree(), b.getPhotoTwoExplain(), b.getProfile(),
                        b.getActiveAddress(), b.getWelcomeWords(), b.getActivityDetailPhoto())));
                startActivity(intent);
            }
        });
        getBarData();
    }

    private void getBarData() {
        Call<BarInfo> call = new RetrofitUtil().getSukaMusic(NetUrl.bar_url).getBarInfo(String.valueOf(page));
        call.enqueue(new Callback<BarInfo>() {
            @Override
            public void onResponse(Call<BarInfo> call, Response<BarInfo> response) {
                if (response.body() == null) {
                    // an error status: loading ends, and the next load-more asks for this page again
                    if (page > 1) page--;
                    bar_list.refreshComplete(10);
                    return;
                }
                // A page with fewer than 10 bars is the last one.
                if (response.body().getData().size() < 10) {
                    bar_list.setNoMore(true);
                }
                barlist.addAll(response.body().getData());
                bar_list.refreshComplete(10);
                barAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<BarInfo> call, Throwable t) {
                if (page > 1) page--;
                bar_list.refreshComplete(10);
                DialogManager.getInstance(MainActivity.this).errorType(t.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < IDS.length; i++) {
            if (v.getId() == IDS[i]) {
                startActivity(new Intent(this, PAGES[i]));
            }
        }
        switch (v.getId()) {
            case R.id.tab_home:
            case R.id.tab_ranking:
            case R.id.tab_bar:
                select((TextView) v);
                break;
            case R.id.bar_open:
                menu.toggle();
                break;
            case R.id.menu_user:
                boolean out = getSharedPreferences("data_user", MODE_PRIVATE).getString("UserNum", null) == null;
                startActivity(new Intent(this, out ? LoginActivity.class : EditPersonalActivity.class));
                break;
            case R.id.menu_logout:
                // MainFragment and RankingFragment reset their portrait on this broadcast.
                getSharedPreferences("data_user", MODE_PRIVATE).edit().clear().commit();
                sendBroadcast(new Intent("com.suka.usericon"));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(userReceiver);
    }
}
