/*
 * Binds each album bean in the list to a row inflated from item_hotalbum, and each view holder
 * keeps the row's five views found once. The adapter keeps the caller's list by reference, so the
 * caller changes that list and then notifies the adapter. The list must not be null, because the
 * item count reads its size.
 */
package com.evnovex.demo.changpiandian.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.model.MusicLibrary;

import java.util.List;

/**
 * Home-page hot albums: cover, singer, album name, sales and price, in the layout of
 * HotAlbumMoreRecyclerviewAdapter.
 */
public class MlRecyclerviewAdapter extends RecyclerView.Adapter<MlRecyclerviewAdapter.MyViewHolder> {

    private List<MusicLibrary.DataBean.AlbumlistBean> albumList;
    private Context context;

    public MlRecyclerviewAdapter(Context context, List<MusicLibrary.DataBean.AlbumlistBean> list) {
        this.context = context;
        this.albumList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no parent passed, the layout attributes on the row's root are not applied, and the
        // RecyclerView gives the row its default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_hotalbum, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MusicLibrary.DataBean.AlbumlistBean dataBean = albumList.get(position);
        holder.singer.setText(dataBean.getUserName());
        holder.albumName.setText(dataBean.getAlbumName());
        // String.valueOf turns the value into text whatever its type; an int passed straight to
        // setText would be looked up as a string resource id.
        holder.listen_count.setText(String.valueOf(dataBean.getSellCount()));
        holder.album_price.setText(String.valueOf(dataBean.getPrice()));
        // Every field is set again on each bind, so a recycled row never keeps the previous album,
        // and the launcher icon shows until the cover arrives.
        Glide.with(context).load(dataBean.getGetAlbumPhotoUrl()).placeholder(R.mipmap.ic_launcher).into(holder.image_album);
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView image_album;
        private TextView singer;
        private TextView albumName;
        private final TextView listen_count;
        private final TextView album_price;

        public MyViewHolder(View itemView) {
            super(itemView);
            image_album = (ImageView) itemView.findViewById(R.id.image_album);
            singer = (TextView) itemView.findViewById(R.id.singer);
            albumName = (TextView) itemView.findViewById(R.id.albumName);
            listen_count = (TextView) itemView.findViewById(R.id.tv_listenCount);
            album_price = (TextView) itemView.findViewById(R.id.renminbi);
        }
    }
}
