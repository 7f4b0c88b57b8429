/*
 * Shows collected albums in a RecyclerView using the item_localmusic row. The album name fills the
 * song-name field and the user name fills the singer field. The list is kept by reference, so the
 * caller changes it and then notifies the adapter to refresh.
 */
package com.evnovex.demo.changpiandian.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.model.Collections_album;

import java.util.List;

public class CollectionsRecyclerAdapter extends RecyclerView.Adapter<CollectionsRecyclerAdapter.ColViewHolder> {
    private List<Collections_album.DataBean> list;
    private Context context;
    public CollectionsRecyclerAdapter(List<Collections_album.DataBean> list, Context context){
        // The list is stored as given, not copied; its size drives getItemCount and each position
        // indexes it.
        this.list=list;
        this.context=context;
    }

    @Override
    public ColViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With no parent, the row root's layout attributes are dropped and the LayoutManager's
        // defaults apply.
        View view = LayoutInflater.from(context).inflate(R.layout.item_localmusic, null);
        ColViewHolder holder = new ColViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ColViewHolder holder, int position) {
        Collections_album.DataBean dataBean = list.get(position);
        // The album name goes into tv_songName; the row layout is the same one the song lists use.
        holder.songName.setText(dataBean.getAlbumName());
        holder.singerName.setText(dataBean.getUserName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ColViewHolder extends RecyclerView.ViewHolder{
        protected final TextView songName;
        protected final TextView singerName;
        public ColViewHolder(View itemView) {
            super(itemView);
            songName = (TextView) itemView.findViewById(R.id.tv_songName);
            singerName = (TextView) itemView.findViewById(R.id.tv_singerName);
        }
    }
}
