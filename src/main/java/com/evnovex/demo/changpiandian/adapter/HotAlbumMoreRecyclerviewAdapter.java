/*
 * Binds album entries into item_hotalbum rows showing the artist name, album name, listen count,
 * price and cover. The cover is loaded through Glide with the launcher icon as placeholder. The
 * caller's list is read by position and must not be null.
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
import com.evnovex.demo.changpiandian.model.AlbumDetailInfo;

import java.util.List;

public class HotAlbumMoreRecyclerviewAdapter extends RecyclerView.Adapter<HotAlbumMoreRecyclerviewAdapter.MyViewHolder>{

    private List<AlbumDetailInfo.DataBean> albumList;
    private Context context;

    public HotAlbumMoreRecyclerviewAdapter(Context context,List<AlbumDetailInfo.DataBean> list){
        this.context=context;
        this.albumList=list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root layout_ attributes of item_hotalbum are not
        // applied.
        View view=LayoutInflater.from(context).inflate(R.layout.item_hotalbum,null);
        MyViewHolder viewHolder=new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AlbumDetailInfo.DataBean dataBean=albumList.get(position);

        holder.singer.setText(dataBean.getUserName());
        holder.albumName.setText(dataBean.getAlbumName());
        int listenCount=dataBean.getAlbumListenCount();

        // Counts above 10000 are shown in units of 10000 with the 万 suffix, cut down by integer
        // division, so 25678 shows 2万. Exactly 10000 shows as 10000.
        if(listenCount>10000) {
            int icount = listenCount / 10000;
            holder.listen_count.setText(String.valueOf(icount) + "万");
        }else {
            holder.listen_count.setText(String.valueOf(listenCount));
        }

        holder.album_price.setText(String.valueOf(dataBean.getPrice()));

        String url=dataBean.getAlbumPhotoUrl();

        // The placeholder shows until the cover arrives, and Glide ties the request to the given
        // context's lifecycle.
        Glide.with(context).load(url).placeholder(R.mipmap.ic_launcher).into(holder.image_album);
        holder.itemView.setTag(position);

    }


    @Override
    public int getItemCount() {
        return albumList.size();
    }

    /**
     * Caches the five row views once per inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        private ImageView image_album;
        private TextView singer;
        private TextView albumName;
        private final TextView listen_count;
        private final TextView album_price;

        public MyViewHolder(View itemView) {
            super(itemView);

            image_album= (ImageView) itemView.findViewById(R.id.image_album);
            singer= (TextView) itemView.findViewById(R.id.singer);
            albumName= (TextView) itemView.findViewById(R.id.albumName);
            listen_count= (TextView) itemView.findViewById(R.id.tv_listenCount);
            album_price= (TextView) itemView.findViewById(R.id.renminbi);
        }
    }
}
