/*
 * Binds search-result users to RecyclerView rows, each showing a head portrait loaded by Glide and
 * the user name. The list is held by reference, so users the owner adds appear once it notifies
 * the adapter.
 */
package com.evnovex.demo.changpiandian.showsearch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.model.SearchInfo;

import java.util.ArrayList;
import java.util.List;

public class ShowUserAdapter extends RecyclerView.Adapter<ShowUserAdapter.ShowUserViewHolder> {

    private List<SearchInfo.DataBean.UserlistBean> userlist = new ArrayList<>();
    private Context context;

    /**
     * Keeps the caller's list itself in place of the empty default, so the owner's later additions
     * are what this adapter counts and binds.
     */
    public ShowUserAdapter(List<SearchInfo.DataBean.UserlistBean> userlist, Context context) {
        this.userlist=userlist;
        this.context=context;
    }

    @Override
    public ShowUserAdapter.ShowUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent view; the RecyclerView attaches it later.
        View view = View.inflate(context, R.layout.item_search_user, null);
        ShowUserViewHolder holder = new ShowUserViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(ShowUserAdapter.ShowUserViewHolder holder, int position) {

        /**
         * 加载加载页面的图片
         */

        Glide.with(context).load(userlist.get(position).getHeadPortrait()).placeholder(R.mipmap.play_background).into(holder.userimage);
        holder.username.setText(userlist.get(position).getUserName());

        // Stores the bound position as the row view's tag, refreshed on each bind because rows are
        // recycled.
        holder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        Log.i("SEARCH", "user:getItemCount: "+userlist.size());
        return userlist.size();
    }

    class ShowUserViewHolder extends RecyclerView.ViewHolder {
        private final ImageView userimage;
        private final TextView username;

        public ShowUserViewHolder(View itemView) {
            super(itemView);

            userimage = itemView.findViewById(R.id.user_image);
            username = itemView.findViewById(R.id.username_tv);

        }
    }
}
