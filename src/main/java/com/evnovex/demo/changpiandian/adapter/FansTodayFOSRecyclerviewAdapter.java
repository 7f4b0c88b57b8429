/*
 * Lists AlbumFansListTodayBean fans in a RecyclerView using the layout_fans_today row, binding
 * each fan's name, buy count and avatar. The list given to the constructor is read directly on
 * every bind and count.
 */
package com.evnovex.demo.changpiandian.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.model.AlbumPage;
import com.evnovex.demo.changpiandian.util.GlideImgManager;

import java.util.ArrayList;
import java.util.List;

public class FansTodayFOSRecyclerviewAdapter extends RecyclerView.Adapter<FansTodayFOSRecyclerviewAdapter.TodayFTSViewHolder> {
    /**
     * Overwritten by the constructor, which logs its size, so the argument must not be null.
     */
    private List<AlbumPage.DataBean.AlbumFansListTodayBean> fosList = new ArrayList<>();
    private Context mcontext;
    public FansTodayFOSRecyclerviewAdapter(Context mcontext, List<AlbumPage.DataBean.AlbumFansListTodayBean> fosList) {
        this.mcontext=mcontext;
        this.fosList = fosList;
        Log.i("TODAY", "FansTodayFOSRecyclerviewAdapter: 测试一下看有没有数据"+fosList.size());
    }

    @Override
    public TodayFTSViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the XML root layout params are dropped in favour of the
        // RecyclerView defaults.
        return new TodayFTSViewHolder(View.inflate(mcontext, R.layout.layout_fans_today, null));
    }

    @Override
    public void onBindViewHolder(TodayFTSViewHolder holder, int position) {
       AlbumPage.DataBean.AlbumFansListTodayBean fosBean = fosList.get(position);
        holder.today_fts_name.setText(fosBean.getUserName());
        // Converted with String.valueOf because setText(int) would look up a string resource.
        holder.today_fts_count.setText(String.valueOf(fosBean.getBuyCount()));
        // default_img is passed for both image-resource arguments of the Glide helper.
        GlideImgManager.glideLoader(mcontext, fosBean.getHeadPortrait(), R.mipmap.default_img,
                R.mipmap.default_img, holder.today_fts_icon, 0);
        // Stores the adapter position on the row view as its tag.
        holder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        return fosList.size();
    }

    /**
     * Caches the avatar, name and count views of one row.
     */
    class TodayFTSViewHolder extends RecyclerView.ViewHolder{

        private final ImageView today_fts_icon;
        private final TextView today_fts_name;
        private final TextView today_fts_count;

        public TodayFTSViewHolder(View itemView) {
            super(itemView);
            today_fts_icon = (ImageView) itemView.findViewById(R.id.fans_icon_today);
            today_fts_name = (TextView) itemView.findViewById(R.id.fansname_today);
            today_fts_count = (TextView) itemView.findViewById(R.id.count_fans_today);
        }
    }
}
