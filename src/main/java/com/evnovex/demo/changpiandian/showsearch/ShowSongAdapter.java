/*
 * Binds search-result songs to RecyclerView rows, each showing a cover image loaded by Glide and
 * the song name. The list is held by reference, so items the owner adds become visible once it
 * notifies the adapter.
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

public class ShowSongAdapter extends RecyclerView.Adapter<ShowSongAdapter.ShowSongViewHolder> {

    private List<SearchInfo.DataBean.SonglistBean> songlist = new ArrayList<>();
    private Context context;

    /**
     * Replaces the empty default list with the caller's list itself rather than a copy, so later
     * additions by the caller show after a notify call.
     */
    public ShowSongAdapter(List<SearchInfo.DataBean.SonglistBean> songlist, Context context) {
        this.songlist=songlist;
        this.context=context;
    }

    @Override
    public ShowSongAdapter.ShowSongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent view; the RecyclerView attaches it later.
        View view = View.inflate(context, R.layout.item_search_song, null);
        ShowSongViewHolder holder = new ShowSongViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(ShowSongAdapter.ShowSongViewHolder holder, int position) {

        /**
         * 加载加载页面的图片
         */

        Glide.with(context).load(songlist.get(position).getCoverPhotoUrl()).placeholder(R.mipmap.play_background).into(holder.songimage);
        holder.songname.setText(songlist.get(position).getSongName());

        // Stores the bound position as the row view's tag, refreshed on each bind because rows are
        // recycled.
        holder.itemView.setTag(position);

    }

    @Override
    public int getItemCount() {
        Log.i("SEARCH", "song:getItemCount: "+songlist.size());
        return songlist.size();
    }

    class ShowSongViewHolder extends RecyclerView.ViewHolder {
        private final ImageView songimage;
        private final TextView songname;

        public ShowSongViewHolder(View itemView) {
            super(itemView);

            songimage = itemView.findViewById(R.id.song_image);
            songname = itemView.findViewById(R.id.songname_tv);

        }
    }
}
