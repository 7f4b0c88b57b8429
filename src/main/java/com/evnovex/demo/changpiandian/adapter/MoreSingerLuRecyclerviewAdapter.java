/*
 * Shows HotSinger entries as name and avatar rows, using the same item_more_musicman layout and
 * view ids as the music-man list. The avatar is loaded through GlideImgManager with default_img
 * and the launcher icon as the two drawable arguments. The caller's list is read by position and
 * must not be null.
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
import com.evnovex.demo.changpiandian.model.HotSinger;
import com.evnovex.demo.changpiandian.util.GlideImgManager;

import java.util.List;

public class MoreSingerLuRecyclerviewAdapter extends  RecyclerView.Adapter<MoreSingerLuRecyclerviewAdapter.SingerViewHolder>{

    private List<HotSinger.DataBean> singerlist;
    private Context context;
    public MoreSingerLuRecyclerviewAdapter(Context context, List<HotSinger.DataBean> list){
        this.context=context;
        this.singerlist=list;
    }

    @Override
    public SingerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the root layout_ attributes of item_more_musicman are not applied.
        View view=LayoutInflater.from(context).inflate(R.layout.item_more_musicman,null);
        SingerViewHolder singerViewHolder=new SingerViewHolder(view);
        return singerViewHolder;
    }

    @Override
    public void onBindViewHolder(SingerViewHolder holder, int position) {

        HotSinger.DataBean dataBean=singerlist.get(position);
        holder.tv_xiaoka_name.setText(dataBean.getUserName());
        // Unlike the music-man adapter, the two drawable arguments differ here: default_img comes
        // first and ic_launcher second.
        GlideImgManager.glideLoader(context,dataBean.getHeadPortrait(), R.mipmap.default_img, R.mipmap.ic_launcher, holder.image_xiaoka_icon, 0);

    }

    @Override
    public int getItemCount() {
        return singerlist.size();
    }

    /**
     * Only image_xiaoka_icon and tv_xiaoka_name are assigned and read when binding.
     */
    class SingerViewHolder extends RecyclerView.ViewHolder{

        private ImageView image_icon;
        private TextView tv_name;
        protected final ImageView image_xiaoka_icon;
        protected final TextView tv_xiaoka_name;

        public SingerViewHolder(View itemView) {
            super(itemView);
            image_xiaoka_icon= (ImageView) itemView.findViewById(R.id.more_icon);
            tv_xiaoka_name= (TextView) itemView.findViewById(R.id.tv_name_more);
        }
    }
}
