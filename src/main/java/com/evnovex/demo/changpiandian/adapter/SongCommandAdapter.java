/*
 * Shows a list of song comments in a RecyclerView, each row with the commenter's avatar, name,
 * date, text and a like icon with its count. onCreateViewHolder inflates a row and reads the
 * logged-in user number from the "data_user" preferences. onBindViewHolder fills the row from its
 * list entry and attaches a tap handler to the like icon. A tap with a stored user number sends an
 * agree request through Retrofit, and any response flips that row's like state in both the views
 * and the data entry. A tap without a user number opens the login screen.
 */
package com.evnovex.demo.changpiandian.adapter;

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

public class SongCommandAdapter extends RecyclerView.Adapter<SongCommandAdapter.CommandViewHolder> {
    /**
     * The adapter keeps the list it is given, so the row count and content follow that list.
     */
    private List<CommandDetail.DataBean> commandList;
    private Context context;
    /**
     * pointOfPraise and praise are shared by every row; each bind and each response overwrite them
     * from the entry being handled, so they only hold the last row touched.
     */
    private int pointOfPraise;
    private String praise;
    /**
     * Re-read each time a holder is created; it stays null when no "UserNum" is stored, and taps
     * then go to login.
     */
    private String userNum;

    public SongCommandAdapter(List<CommandDetail.DataBean> commandList, Context context){
        this.commandList = commandList;
        this.context = context;
    }


    @Override
    public CommandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the row root's layout params from XML are not applied against the
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_command_song, null,false);
        CommandViewHolder holder = new CommandViewHolder(view);
        SharedPreferences preferences = context.getSharedPreferences("data_user",context.MODE_PRIVATE);
        userNum = preferences.getString("UserNum",null);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CommandViewHolder holder, int position) {
        // position indexes commandList directly, so the list must still hold at least getItemCount
        // entries when a row is bound.
        final CommandDetail.DataBean dataBean = commandList.get(position);
        holder.username.setText(dataBean.getUserName());
        holder.date.setText(dataBean.getCreateDate());
        holder.content.setText(dataBean.getContent());
        final String commentId = dataBean.getCommentId();
        pointOfPraise = dataBean.getPointOfPraise();
        praise = dataBean.getPraise();
        // praise "0" means not liked and shows the great icon; any other value shows liked. praise
        // must be non-null or equals throws.
        if(praise.equals("0")){
            holder.song_like.setImageResource(R.mipmap.great);
        }else {
            holder.song_like.setImageResource(R.mipmap.liked);
        }
        holder.likeCount.setText(String.valueOf(pointOfPraise));
        // The avatar uses default_img both while loading and when loading fails.
        GlideImgManager.glideLoader(context, dataBean.getHeadPortrait(),R.mipmap.default_img,
                R.mipmap.default_img, holder.image_icon,0);
        // A new listener is made on every bind and captures this row's entry, holder and comment
        // id, so a response updates the tapped row even after other rows were bound.
        holder.song_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userNum!=null){
                    // A Retrofit interface based on agree_url is built for every tap.
                    SukaMusic sukaMusic = new RetrofitUtil().getSukaMusic(NetUrl.agree_url);
                    // Sends the literal "2" together with the user number and the tapped comment's
                    // id.
                    Call<AgreeInfo> call = sukaMusic.agreecommand("2",userNum,commentId);
                    call.enqueue(new Callback<AgreeInfo>() {
                        @Override
                        public void onResponse(Call<AgreeInfo> call, Response<AgreeInfo> response) {

                            // The response body is not read. Any response flips the local state:
                            // from "0" the count rises by one (5 becomes 6) and praise becomes
                            // "1"; from "1" it falls by one (6 becomes 5) and praise becomes "0".
                            // The state is the tapped row's.
                            praise = dataBean.getPraise();
                            pointOfPraise = dataBean.getPointOfPraise();
                            if(praise.equals("0")){
                                holder.likeCount.setText(String.valueOf(pointOfPraise+1));
                                holder.song_like.setImageResource(R.mipmap.liked);
                                praise="1";
                                pointOfPraise = pointOfPraise+1;
                                Log.i("ZAN", "onBindViewHolder: 点赞过后"+pointOfPraise);
                            }else if(praise.equals("1")){
                                // A liked row whose count is already 0 is left as it is, so the
                                // count never drops below zero.
                                if(pointOfPraise>0){
                                    holder.likeCount.setText(String.valueOf(pointOfPraise-1));
                                    holder.song_like.setImageResource(R.mipmap.great);
                                    praise="0";
                                    pointOfPraise = pointOfPraise-1;
                                }
                            }
                            // Writing back to the entry makes a later rebind of this row show the
                            // new state, since binding reads from the entry.
                            dataBean.setPraise(praise);
                            dataBean.setPointOfPraise(pointOfPraise);
                        }

                        // On failure nothing changes: the icon and count keep their old values.
                        @Override
                        public void onFailure(Call<AgreeInfo> call, Throwable throwable) {

                        }
                    });
                }else {
                    // Starts the login screen from the adapter's context when no user number was
                    // stored.
                    Intent intent = new Intent(context,LoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });

        // The row's tag records the position it was last bound to.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return commandList.size();
    }

    /**
     * Caches the six row views looked up by id once, so binding only sets their content.
     */
    class CommandViewHolder extends RecyclerView.ViewHolder {
        protected final ImageView image_icon;
        protected final ImageView song_like;
        protected final TextView username;
        protected final TextView date;
        protected final TextView content;
        protected final TextView likeCount;

        public CommandViewHolder(View itemView) {
            super(itemView);
            image_icon = (ImageView) itemView.findViewById(R.id.usericon_command);
            username = (TextView)itemView.findViewById(R.id.username_command);
            date = (TextView)itemView.findViewById(R.id.date_command);
            content = (TextView) itemView.findViewById(R.id.content_command);
            likeCount = (TextView) itemView.findViewById(R.id.song_likeCount);
            song_like = (ImageView)itemView.findViewById(R.id.like);
        }
    }
}
