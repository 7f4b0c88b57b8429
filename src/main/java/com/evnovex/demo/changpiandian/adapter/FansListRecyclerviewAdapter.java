/*
 * Binds a list of fans to RecyclerView rows and turns each row's support button into a payment
 * request for that fan. A click passes the fan's album id and user id, the signed-in user name,
 * the fixed payAmout and this adapter's Handler to FansFragment.stationList. Messages with what
 * equal to 1 that arrive on that Handler are forwarded to PayManager.payResult. The Handler is
 * created in the constructor, so the adapter must be built on a thread that has a Looper.
 */
package com.evnovex.demo.changpiandian.adapter;

import android.app.Activity;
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
import com.evnovex.demo.changpiandian.model.FansList;
import com.evnovex.demo.changpiandian.util.GlideImgManager;
import com.evnovex.demo.changpiandian.util.UserUtils;

import java.util.ArrayList;
import java.util.List;

public  class FansListRecyclerviewAdapter extends RecyclerView.Adapter<FansListRecyclerviewAdapter.FansViewHolder>{

    private Activity mcontext;
    /**
     * The amount sent with every support click; the same value is used for every fan in the list.
     */
    private String payAmout;

    public FansListRecyclerviewAdapter(Activity mcontext, List<FansList.DataBean> fanlist,String payAmout) {
        this.mcontext = mcontext;
        this.fanlist = fanlist;
        this.payAmout=payAmout;
        // The no-argument Handler constructor binds to the Looper of the constructing thread, so
        // handleMessage runs on that thread.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Only what == 1 is acted on; messages with any other code are ignored.
                switch (msg.what){
                    case 1:
                        PayManager.getInstance().payResult(msg.obj);
                        break;
                }
            }
        };
    }
    /**
     * The empty default is replaced by the constructor's argument before any bind or count can
     * read it.
     */
    private List<FansList.DataBean> fanlist =new ArrayList<>();
    private Handler handler;
    @Override
    public FansViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mcontext, R.layout.fansmore,null);
        FansViewHolder  holder = new FansViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(FansViewHolder holder, int position) {
        // Final so that the click listener below can capture the fan bound to this row.
        final FansList.DataBean dataBean = fanlist.get(position);
        GlideImgManager.glideLoader(mcontext, dataBean.getHeadPortrait(), R.mipmap.default_img,
                R.mipmap.default_img, holder.image_usericon, 0);
        holder.tv_ticketCount.setText(String.valueOf(dataBean.getBuyCount()));
        holder.tv_username.setText(dataBean.getUserName());
        // A new listener is set on every bind, replacing the one left by the fan this row showed
        // before.
        holder.btn_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FansFragment.stationList( dataBean.getAlbumId(), UserUtils.getUserName(mcontext),
                        dataBean.getUserId(), mcontext,payAmout,handler);


            }
        });

    }

    @Override
    public int getItemCount() {
        return fanlist.size();

    }

    /**
     * Holds one row's flag, avatar, name, count and support-button views.
     */
    class FansViewHolder extends RecyclerView.ViewHolder{

        protected final ImageView image_flag;
        protected final ImageView image_usericon;
        protected final TextView tv_username;
        protected final TextView tv_ticketCount;
        protected final Button btn_support;

        public FansViewHolder(View itemView) {
            super(itemView);
            image_flag = (ImageView) itemView.findViewById(R.id.flag);
            image_usericon = (ImageView) itemView.findViewById(R.id.userIcon);
            tv_username = (TextView) itemView.findViewById(R.id.userName);
            tv_ticketCount = (TextView) itemView.findViewById(R.id.ticketCount);
            btn_support = (Button) itemView.findViewById(R.id.support);
        }
    }





}
