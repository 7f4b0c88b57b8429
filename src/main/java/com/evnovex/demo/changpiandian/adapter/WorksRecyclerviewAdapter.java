/*
 * Binds each uploaded-album bean to a row inflated from item_works_song, showing the cover, name,
 * sales count and collection count. At bind time the name gets a suffix chosen by the audit code,
 * and the counts pass through String.valueOf. The list is held by reference and must not be null,
 * since getItemCount reads its size.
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
import com.evnovex.demo.changpiandian.model.Works_Album;

import java.util.List;

/**
 * My uploaded albums in the layout of WorksSongRecyclerviewAdapter; albums not yet approved
 * (AlbumAudit other than "2") carry 审核中 after the name.
 */
public class WorksRecyclerviewAdapter extends RecyclerView.Adapter<WorksRecyclerviewAdapter.AlbumViewHolder> {
    private Context context;
    private List<Works_Album.DataBean> list;

    public WorksRecyclerviewAdapter(Context context, List<Works_Album.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_works_song, null);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        Works_Album.DataBean dataBean = list.get(position);
        // The launcher icon stands in until the cover URL has loaded.
        Glide.with(context).load(dataBean.getGetAlbumPhotoUrl()).placeholder(R.mipmap.ic_launcher).into(holder.albumimage);
        // Only the exact string "2" shows the bare name; any other code, null included, adds the
        // suffix, so an album named Demo with code "1" shows Demo (审核中).
        holder.albumName.setText("2".equals(dataBean.getAlbumAudit()) ? dataBean.getAlbumName() : dataBean.getAlbumName() + " (审核中)");
        // String.valueOf gives text for the counts; an int passed straight to setText would be
        // read as a string resource id.
        holder.saleCount.setText(String.valueOf(dataBean.getSellCount()));
        holder.colCount.setText(String.valueOf(dataBean.getCollectionCount()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class AlbumViewHolder extends RecyclerView.ViewHolder {
        protected final ImageView albumimage;
        protected final TextView albumName;
        protected final TextView saleCount;
        protected final TextView colCount;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            albumimage = (ImageView) itemView.findViewById(R.id.works_song_image);
            albumName = (TextView) itemView.findViewById(R.id.myworks_SongName);
            saleCount = (TextView) itemView.findViewById(R.id.myworks_saleCount);
            colCount = (TextView) itemView.findViewById(R.id.myworks_collectionsCount);
        }
    }
}
