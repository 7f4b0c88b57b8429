/*
 * Binds search-result albums to RecyclerView rows, one row per list entry, loading each cover with
 * Glide and filling in the album name and singer.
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

public class ShowAlbumAdapter extends RecyclerView.Adapter<ShowAlbumAdapter.ShowAlbumViewHolder> {
    /**
     * The constructor replaces this empty list with the caller's list object, so rows show
     * whatever the caller adds to it once the adapter is notified.
     */
    private List<SearchInfo.DataBean.AlbumlistBean> albumlist = new ArrayList<>();
    private Context context;
    public ShowAlbumAdapter(List<SearchInfo.DataBean.AlbumlistBean> albumlist, Context context) {
        this.albumlist = albumlist;
        this.context = context;

    }

    @Override
    public ShowAlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with no parent, so the layout root's layout parameters are not applied
        // from the RecyclerView.
        View inflate = View.inflate(context, R.layout.item_search_album, null);
        ShowAlbumViewHolder holder = new ShowAlbumViewHolder(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(ShowAlbumViewHolder holder, int position) {
        // play_background is shown until the cover URL loads.
        Glide.with(context).load(albumlist.get(position).getGetAlbumPhotoUrl()).placeholder(R.mipmap.play_background).into(holder.albumimage);
        holder.singer.setText(albumlist.get(position).getUserName());
        holder.albumname.setText(albumlist.get(position).getAlbumName());
        // Rows are reused, so the position tag is set again on every bind to match the entry now
        // shown.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        Log.i("SEARCH", "album:getItemCount: "+albumlist.size());
        return albumlist.size();
    }

    /**
     * This holder binds album rows: image, album name and singer.
     */
    class ShowAlbumViewHolder extends RecyclerView.ViewHolder {
        private final ImageView albumimage;
        private final TextView albumname;
        private final TextView singer;


        public ShowAlbumViewHolder(View itemView) {
            super(itemView);
            albumimage = (ImageView) itemView.findViewById(R.id.album_image);
            albumname = (TextView) itemView.findViewById(R.id.albumname_tv);
            singer = (TextView) itemView.findViewById(R.id.singername_tv);
        }
    }
}
