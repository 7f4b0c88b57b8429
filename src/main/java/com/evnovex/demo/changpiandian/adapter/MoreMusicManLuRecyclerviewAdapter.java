/*
 * Shows HotMusicman entries as name and avatar rows inflated from item_more_musicman. The avatar
 * is loaded through GlideImgManager with the launcher icon for both drawable arguments. The
 * caller's list is read by position, so it must not be null.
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
import com.evnovex.demo.changpiandian.model.HotMusicman;
import com.evnovex.demo.changpiandian.util.GlideImgManager;

import java.util.List;

public class MoreMusicManLuRecyclerviewAdapter extends  RecyclerView.Adapter<MoreMusicManLuRecyclerviewAdapter.SingerViewHolder>{

    private List<HotMusicman.DataBean> list;
    private Context context;
    public MoreMusicManLuRecyclerviewAdapter(Context context, List<HotMusicman.DataBean> list){
        this.context=context;
        this.list=list;
    }

    @Override
    public SingerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the root layout_ attributes of the item layout are not applied.
        View view=LayoutInflater.from(context).inflate(R.layout.item_more_musicman,null);
        SingerViewHolder singerViewHolder=new SingerViewHolder(view);
        return singerViewHolder;
    }

    @Override
    public void onBindViewHolder(SingerViewHolder holder, int position) {

        HotMusicman.DataBean dataBean=list.get(position);
        holder.tv_xiaoka_name.setText(dataBean.getUserName());
        // The same drawable is passed for both resource arguments, so loading and failing both
        // show the launcher icon.
        GlideImgManager.glideLoader(context,dataBean.getHeadPortrait(), R.mipmap.ic_launcher, R.mipmap.ic_launcher, holder.image_xiaoka_icon, 0);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Only image_xiaoka_icon and tv_xiaoka_name are looked up and used in binding.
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
