/*
 * Binds each ranking bean to a row inflated from item_ranking, showing a place number, the user
 * name and an avatar loaded through GlideImgManager. The place comes from the row's position, not
 * from the bean, so the order of the caller's list is the ranking shown. The list is kept by
 * reference and must not be null.
 */
package com.evnovex.demo.changpiandian.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.model.RankingInfo;
import com.evnovex.demo.changpiandian.util.GlideImgManager;

import java.util.List;

/**
 * Ranking rows: place (position + 1), avatar and name.
 */
public class RankingLRecyclerviewAdapter extends RecyclerView.Adapter<RankingLRecyclerviewAdapter.RankingViewHolder> {

    private List<RankingInfo.DataBean> list;
    private Context context;

    public RankingLRecyclerviewAdapter(Context context, List<RankingInfo.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RankingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ranking, null);
        return new RankingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RankingViewHolder holder, int position) {
        RankingInfo.DataBean dataBean = list.get(position);
        // Positions start at 0, so the first row reads 1 and the tenth reads 10; String.valueOf
        // keeps setText from treating the number as a resource id.
        holder.tv_num.setText(String.valueOf(position + 1));
        holder.tv_name.setText(dataBean.getUserName());
        // default_img is given for both drawable arguments of the loader.
        GlideImgManager.glideLoader(context, dataBean.getHeadPortrait(), R.mipmap.default_img, R.mipmap.default_img, holder.image_icon, 0);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class RankingViewHolder extends RecyclerView.ViewHolder {
        protected final TextView tv_num;
        protected final ImageView image_icon;
        protected final TextView tv_name;

        public RankingViewHolder(View itemView) {
            super(itemView);
            tv_num = (TextView) itemView.findViewById(R.id.ranking_num);
            image_icon = (ImageView) itemView.findViewById(R.id.ranking_icon);
            tv_name = (TextView) itemView.findViewById(R.id.ranking_name);
        }
    }
}
