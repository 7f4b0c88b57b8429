/*
 * Ranks an album's cumulative fans in a RecyclerView, marks rows with a flag image by position and
 * lets the user support a fan with a payment. Clicking support passes the fan's album id and user
 * id, the signed-in user name, the album price as text and this adapter's Handler to
 * FansFragment.stationList. A message with what equal to 1 on that Handler is forwarded to
 * PayManager.payResult. The fan list supplies the rows and the album bean supplies only the price.
 */
package com.evnovex.demo.changpiandian.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

import java.util.List;

public class FansRecyclerviewAdapter extends RecyclerView.Adapter<FansRecyclerviewAdapter.FansViewHolder> {
    private Activity mcontext;

    public FansRecyclerviewAdapter(Activity mcontext, List<AlbumPage.DataBean.AlbumCumulativeFansListBean> albumCumulativeFansListBeen, AlbumPage.DataBean dataBean) {
        this.mcontext = mcontext;
        this.albumCumulativeFansListBeen = albumCumulativeFansListBeen;
        this.dataBean = dataBean;
        // Created in the constructor, so it binds to that thread's Looper; the adapter must
        // therefore be built on a Looper thread.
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

    private List<AlbumPage.DataBean.AlbumCumulativeFansListBean> albumCumulativeFansListBeen;
    /**
     * The album details; only its price is read, and only when a support button is clicked.
     */
    private AlbumPage.DataBean dataBean;
    private Handler handler;

    @Override
    public FansViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mcontext, R.layout.fans_all_topthree, null);
        final FansViewHolder holder = new FansViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(FansViewHolder holder, int position) {
        // Final so that the support listener can capture the fan shown on this row.
        final AlbumPage.DataBean.AlbumCumulativeFansListBean fansListBean = albumCumulativeFansListBeen.get(position);
        // Position 0 shows moon and position 1 shows sun; every later position shows star, so the
        // fifth fan (position 4) gets star.
        if (position == 0) {
            holder.image_flag_all.setImageResource(R.mipmap.moon);
        } else if (position == 1) {
            holder.image_flag_all.setImageResource(R.mipmap.sun);
        } else {
            holder.image_flag_all.setImageResource(R.mipmap.star);
        }
            holder.btn_support_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    // The price is read when the button is clicked, not when the row is bound; a
                    // price of 30 is sent as "30".
                    FansFragment.stationList( fansListBean.getAlbumId(),
                            UserUtils.getUserName(mcontext), fansListBean.getUserId(), mcontext,
                            String.valueOf(dataBean.getPrice()),handler);

                }
            });



        GlideImgManager.glideLoader(mcontext, fansListBean.getHeadPortrait(), R.mipmap.default_img,
                R.mipmap.default_img, holder.image_usericon_all, 0);
        // String.valueOf keeps setText from treating the count as a string resource id.
        holder.tv_ticketCount_all.setText(String.valueOf(fansListBean.getBuyCount()));
        holder.tv_username_all.setText(fansListBean.getUserName());
        //最后，将position设置给依附的itemView
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // Logs the size on every call, and RecyclerView calls this often.
        Log.i("OOT", "initData: adapter集合个数:" + albumCumulativeFansListBeen.size());
        return albumCumulativeFansListBeen.size();
    }

    /**
     * Holds one ranked row's flag, avatar, name, count and support-button views.
     */
    class FansViewHolder extends RecyclerView.ViewHolder {

        protected final ImageView image_flag_all;
        protected final ImageView image_usericon_all;
        protected final TextView tv_username_all;
        protected final TextView tv_ticketCount_all;
        protected final Button btn_support_all;

        public FansViewHolder(View itemView) {
            super(itemView);
            image_flag_all = (ImageView) itemView.findViewById(R.id.flag_all);
            image_usericon_all = (ImageView) itemView.findViewById(R.id.userIcon_all);
            tv_username_all = (TextView) itemView.findViewById(R.id.userName_all);
            tv_ticketCount_all = (TextView) itemView.findViewById(R.id.ticketCount_all);
            btn_support_all = (Button) itemView.findViewById(R.id.support_all);
        }
    }
}
