/*
 * Lists comments with an avatar, user name, date, text and like count, and lets a logged-in user
 * like or unlike a comment. onCreateViewHolder reads the user number from the "data_user"
 * preferences into a field that the click handlers share. If no number is stored, tapping the like
 * icon opens LoginActivity instead. A tap sends the agree request; on a response the row's praise
 * flag flips between "0" and "1" and its count moves by one. Both values are written back into the
 * DataBean, so a later rebind shows the new state.
 */
package com.evnovex.demo.changpiandian.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.activity.LoginActivity;
import com.evnovex.demo.changpiandian.interfaces.SukaMusic;
import com.evnovex.demo.changpiandian.model.AgreeInfo;
import com.evnovex.demo.changpiandian.model.CommandDetail;
import com.evnovex.demo.changpiandian.url.NetUrl;
import com.evnovex.demo.changpiandian.util.GlideImgManager;
import com.evnovex.demo.changpiandian.util.RetrofitUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommandAdapter extends RecyclerView.Adapter<CommandAdapter.CommandViewHolder> {
    private Context context;
    private List<CommandDetail.DataBean> commandList;
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    /**
     * These values are shared by all rows. Every bind overwrites them, and so does every response,
     * so they hold only the most recently handled row's values.
     */
    private int pointOfPraise;
    /**
     * Null means no user is logged in; the click handler checks this value at tap time.
     */
    private String userNum;
    private String praise;

    public CommandAdapter(List<CommandDetail.DataBean> commandList, Context context) {
        this.commandList = commandList;
        this.context = context;
    }

    @Override
    public CommandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_command, null, false);
        CommandViewHolder holder = new CommandViewHolder(view);
        // Reading the preferences on each holder creation refreshes the shared userNum for every
        // row's click handler.
        SharedPreferences sp = context.getSharedPreferences("data_user", Context.MODE_PRIVATE);
        userNum = sp.getString("UserNum", null);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CommandViewHolder holder, int position) {
        final CommandDetail.DataBean dataBean = commandList.get(position);
        holder.username.setText(dataBean.getUserName());
        holder.date.setText(dataBean.getCreateDate());
        holder.content.setText(dataBean.getContent());
        GlideImgManager.glideLoader(context, dataBean.getHeadPortrait(), R.mipmap.default_img,  R.mipmap.default_img, holder.image_icon, 0);
        final String commentId = dataBean.getCommentId();
        pointOfPraise = dataBean.getPointOfPraise();
        Log.i("ZAN", "onBindViewHolder: " + pointOfPraise);
        Log.i("ZAN", "onBindViewHolder: 当前Nuuserm：" + userNum);
        holder.likeCount.setText(String.valueOf(pointOfPraise));
        praise = dataBean.getPraise();
        // praise is compared as text: "0" shows the empty like icon and any other value shows the
        // collected icon. The else has no braces, so only the icon depends on it; the listener
        // below is attached in both cases.
        if (praise.equals("0")) {
            holder.like_album_command.setImageResource(R.mipmap.like);
        } else
            holder.like_album_command.setImageResource(R.mipmap.collect_ok);
            holder.like_album_command.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Login is checked when the icon is tapped, not when the row is bound.
                    if (userNum != null) {

                        SukaMusic music = new RetrofitUtil().getSukaMusic(NetUrl.agree_url);
                        // The same first argument, "1", is sent for both like and unlike taps.
                        Call<AgreeInfo> call = music.agreecommand("1", userNum, commentId);
                        call.enqueue(new Callback<AgreeInfo>() {
                            @Override
                            public void onResponse(Call<AgreeInfo> call, Response<AgreeInfo> response) {
                                // Any HTTP response, even an error status, toggles the state. A
                                // network failure leaves it unchanged. The state is the tapped row's.
                                praise = dataBean.getPraise();
                                pointOfPraise = dataBean.getPointOfPraise();
                                // Example: praise "0" with 4 likes becomes "1" with 5, and "1"
                                // with 5 becomes "0" with 4. A "1" with 0 likes, or any other
                                // value, leaves both unchanged.
                                if (praise.equals("0")) {
                                    holder.likeCount.setText(String.valueOf(pointOfPraise + 1));
                                    holder.like_album_command.setImageResource(R.mipmap.collect_ok);
                                    praise = "1";
                                    pointOfPraise = pointOfPraise + 1;
                                    Log.i("ZAN", "onBindViewHolder: 点赞过后" + pointOfPraise);
                                } else if (praise.equals("1")&&pointOfPraise>0) {
                                    holder.likeCount.setText(String.valueOf(pointOfPraise - 1));
                                    holder.like_album_command.setImageResource(R.mipmap.like);
                                    praise = "0";
                                    pointOfPraise = pointOfPraise - 1;
                                }
                                // The next bind reads these values, so the toggle survives
                                // scrolling and holder reuse.
                                dataBean.setPraise(praise);
                                dataBean.setPointOfPraise(pointOfPraise);
                            }

                            @Override
                            public void onFailure(Call<AgreeInfo> call, Throwable t) {

                            }
                        });


                    } else {
                        //用户未登录
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        // The tag is set on every bind, because the holder may have shown another position before.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return commandList.size();
    }

    class CommandViewHolder extends RecyclerView.ViewHolder {
        protected final ImageView image_icon;
        protected final TextView username, date, content, likeCount;
        private final ImageView like_album_command;
        public CommandViewHolder(View itemView) {
            super(itemView);
            image_icon = (ImageView) itemView.findViewById(R.id.command_userIcon);
            username = (TextView) itemView.findViewById(R.id.command_userName);
            date = (TextView) itemView.findViewById(R.id.command_date);
            content = (TextView) itemView.findViewById(R.id.command_content);
            likeCount = (TextView) itemView.findViewById(R.id.command_likeCount);
            like_album_command  = (ImageView) itemView.findViewById(R.id.likeit);
        }

    }

}
