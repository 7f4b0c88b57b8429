/*
 * Binds each singer bean from the home-page library to a row inflated from item_more_musicman,
 * with the user name as text and the avatar URL passed to GlideImgManager. Apart from the bean
 * type it matches MusicManLuRecyclerviewAdapter, and it shares that adapter's layout and view ids.
 * The caller's list is kept by reference and must not be null.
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
import com.evnovex.demo.changpiandian.model.MusicLibrary;
import com.evnovex.demo.changpiandian.util.GlideImgManager;

import java.util.List;

/**
 * Home-page singers: avatar and name, in the layout of MoreSingerLuRecyclerviewAdapter.
 */
public class SingerLuRecyclerviewAdapter extends RecyclerView.Adapter<SingerLuRecyclerviewAdapter.SingerViewHolder> {

    private List<MusicLibrary.DataBean.SingerlistBean> list;
    private Context context;

    public SingerLuRecyclerviewAdapter(Context context, List<MusicLibrary.DataBean.SingerlistBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public SingerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Without a parent, the layout attributes on the row's root are dropped, and the
        // RecyclerView applies its default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_more_musicman, null);
        return new SingerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SingerViewHolder holder, int position) {
        MusicLibrary.DataBean.SingerlistBean dataBean = list.get(position);
        holder.tv_name.setText(dataBean.getUserName());
        // Both drawable arguments are default_img; the name and avatar are set on every bind, so a
        // recycled row shows the new singer.
        GlideImgManager.glideLoader(context, dataBean.getHeadPortrait(), R.mipmap.default_img, R.mipmap.default_img, holder.image_icon, 0);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class SingerViewHolder extends RecyclerView.ViewHolder {
        protected final ImageView image_icon;
        protected final TextView tv_name;

        public SingerViewHolder(View itemView) {
            super(itemView);
            image_icon = (ImageView) itemView.findViewById(R.id.more_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name_more);
        }
    }
}
