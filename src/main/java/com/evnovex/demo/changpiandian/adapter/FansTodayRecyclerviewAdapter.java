/*
 * Binds today's fan list into rows inflated from the topthree layout, each showing a rank badge,
 * an avatar, a purchase count and a user name. Each row's support button passes the fan's album id
 * and user id, the current user's name, the album price from dataBean and the adapter's handler to
 * FansFragment.stationList. The handler built in the constructor is the path by which a result
 * message comes back. The caller's list replaces the default empty list, so it is read directly
 * and must not be null.
 */
package com.evnovex.demo.changpiandian.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.allpay.PayManager;
import com.evnovex.demo.changpiandian.fragment.FansFragment;
import com.evnovex.demo.changpiandian.model.AlbumPage;
import com.evnovex.demo.changpiandian.util.GlideImgManager;
import com.evnovex.demo.changpiandian.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

public class FansTodayRecyclerviewAdapter extends RecyclerView.Adapter<FansTodayRecyclerviewAdapter.FansViewHolder> {

    private List<AlbumPage.DataBean.AlbumFansListTodayBean> todayBeanList=new ArrayList<>();

    private Context mcontext;
    private AlbumPage.DataBean dataBean;
    private Handler handler;

    public FansTodayRecyclerviewAdapter(Context mcontext, List<AlbumPage.DataBean.AlbumFansListTodayBean> list, AlbumPage.DataBean dataBean){
            this.mcontext=mcontext;
            this.todayBeanList=list;
            this.dataBean=dataBean;
            // As in its twins: what == 1 carries the payment result to PayManager.
            handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) PayManager.getInstance().payResult(msg.obj);
                }
            };
    }


    @Override
    public FansViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new FansViewHolder(View.inflate(mcontext, R.layout.topthree,null));
    }

    @Override
    public void onBindViewHolder(FansViewHolder holder, int position) {
        final AlbumPage.DataBean.AlbumFansListTodayBean todayBean=todayBeanList.get(position);

        // The badge depends only on position: 0 gets moon, 1 gets sun, and 2 or more gets star, so
        // position 5 shows a star.
        if (position==0){
            holder.image_flag.setImageResource(R.mipmap.moon);
        }else if(position==1){
            holder.image_flag.setImageResource(R.mipmap.sun);
        }else {
            holder.image_flag.setImageResource(R.mipmap.star);
        }

        GlideImgManager.glideLoader(mcontext, todayBean.getHeadPortrait(), R.mipmap.default_img, R.mipmap.default_img, holder.image_usericon, 0);
        holder.tv_ticketCount.setText(String.valueOf(todayBean.getBuyCount()));
        holder.tv_username.setText(todayBean.getUserName());
        holder.btn_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity only on click, so a non-Activity context fails
                // at that point. dataBean must also be non-null by then, because its price is read
                // when the button is pressed.
                FansFragment.stationList(todayBean.getAlbumId(), UserUtils.getUserName(mcontext),
                        todayBean.getUserId(), (Activity) mcontext, String.valueOf(dataBean.getPrice()), handler);
            }
        });

        // The tag holds the position from the latest bind, for any code that reads it from the row
        // view.
        holder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        return todayBeanList.size();
    }

    /**
     * Looks up the five row views once per inflated row, so binding does not search the layout
     * again.
     */
    class FansViewHolder extends RecyclerView.ViewHolder{


        protected final ImageView image_flag;
        protected final ImageView image_usericon;
        protected final TextView tv_username;
        protected final TextView tv_ticketCount;
        protected final Button btn_support;

        public FansViewHolder(View itemView) {
            super(itemView);

            image_flag= (ImageView) itemView.findViewById(R.id.flag);
            image_usericon= (ImageView) itemView.findViewById(R.id.userIcon);
            tv_username= (TextView) itemView.findViewById(R.id.userName);
            tv_ticketCount= (TextView) itemView.findViewById(R.id.ticketCount);
            btn_support= (Button) itemView.findViewById(R.id.support);
        }
    }

}
