/*
 * Shows a list of Works_song.DataBean entries in a RecyclerView, one row per entry built from
 * R.layout.item_works_song. onCreateViewHolder inflates a row and caches its four child views in a
 * SongViewHolder. onBindViewHolder then fills those views from the entry at the given position:
 * Glide loads the cover image, and the name, sell count and collection count are written as text.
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
import com.evnovex.demo.changpiandian.model.Works_song;

import java.util.List;

public class WorksSongRecyclerviewAdapter extends RecyclerView.Adapter<WorksSongRecyclerviewAdapter.SongViewHolder> {
    private Context context;
    /**
     * Backing data, held by reference; getItemCount and onBindViewHolder read it directly, so it
     * must be non-null.
     */
    private List<Works_song.DataBean> list;

    public WorksSongRecyclerviewAdapter(List<Works_song.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public WorksSongRecyclerviewAdapter.SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row is not attached here; RecyclerView attaches it
        // when it lays the row out.
        View view = LayoutInflater.from(context).inflate(R.layout.item_works_song, null);
        WorksSongRecyclerviewAdapter.SongViewHolder holder = new SongViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(WorksSongRecyclerviewAdapter.SongViewHolder holder, int position) {
        Works_song.DataBean dataBean = list.get(position);
        // The launcher icon is shown in the image view while the cover URL is loading.
        Glide.with(context).load(dataBean.getCoverPhotoUrl()).placeholder(R.mipmap.ic_launcher).into(holder.songimage);

        holder.songName.setText(dataBean.getSongName());

        holder.saleCount.setText(String.valueOf(dataBean.getSellCount()));

        holder.colCount.setText(String.valueOf(dataBean.getCollectionCount()));

        // Records the bound adapter position on the row view, so code that holds only the view can
        // tell which entry it shows.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the four child views once per inflated row, so that binding does not repeat
     * findViewById.
     */
    class SongViewHolder extends RecyclerView.ViewHolder {
        protected final ImageView songimage;
        protected final TextView saleCount;
        protected final TextView songName;
        protected final TextView colCount;

        public SongViewHolder(View itemView) {
            super(itemView);
            songimage = (ImageView) itemView.findViewById(R.id.works_song_image);
            saleCount = (TextView) itemView.findViewById(R.id.myworks_saleCount);
            songName = (TextView) itemView.findViewById(R.id.myworks_SongName);
            colCount = (TextView) itemView.findViewById(R.id.myworks_collectionsCount);
        }
    }


}
