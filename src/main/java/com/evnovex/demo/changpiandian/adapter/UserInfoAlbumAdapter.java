/*
 * Shows a singer's albums in a RecyclerView, one row per entry in albumlist, with the cover image
 * loaded by Glide plus the album name, user name and introduction. Rows are display only and have
 * no click handling.
 */
package com.evnovex.demo.changpiandian.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.model.SingerInfo;
import com.evnovex.demo.changpiandian.service.MusicService;

import java.util.ArrayList;
import java.util.List;

public class UserInfoAlbumAdapter extends RecyclerView.Adapter<UserInfoAlbumAdapter.UserInfoViewHolder> {
    private List<SingerInfo.DataBean.AlbumMAplistBean> albumlist = new ArrayList<>();
    private List<SingerInfo.DataBean> dataBeanList = new ArrayList<>();
    protected MusicService service;
    private SQLiteDatabase db;
    private Context context;
    /**
     * The passed list is kept by reference, so the row count follows that list's current size.
     */
    public UserInfoAlbumAdapter(Context context, List<SingerInfo.DataBean.AlbumMAplistBean> albumlist) {
        this.context = context;
        this.albumlist = albumlist;

    }

    @Override
    public UserInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the row take the RecyclerView's
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_detail_album, parent, false);
        UserInfoViewHolder holder = new UserInfoViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(UserInfoViewHolder holder, int position) {
            // Glide shows the launcher icon until the album cover loads.
            SingerInfo.DataBean.AlbumMAplistBean albumMAplistBean = albumlist.get(position);
            Glide.with(context).load(albumMAplistBean.getGetAlbumPhotoUrl()).placeholder(R.mipmap.ic_launcher).into(holder.photo_img);
            holder.worknname.setText(albumMAplistBean.getAlbumName());
            holder.username.setText(albumMAplistBean.getUserName());
            holder.workinfo.setText(albumMAplistBean.getGetAlbumIntroduction());

    }

    @Override
    public int getItemCount() {
        return albumlist.size();
    }

    class UserInfoViewHolder extends RecyclerView.ViewHolder{
        protected ImageView photo_img;
        protected TextView worknname;
        protected TextView username;
        protected TextView workinfo;
        protected ImageView playnow;
        protected ImageView buynow;
        public UserInfoViewHolder(View itemView) {
            super(itemView);
            photo_img= (ImageView) itemView.findViewById(R.id.photo_album);
            worknname= (TextView) itemView.findViewById(R.id.detail_album_workname);
            username= (TextView) itemView.findViewById(R.id.detail_album_username);
            workinfo= (TextView) itemView.findViewById(R.id.detail_album_workinfo);

        }
    }

}
