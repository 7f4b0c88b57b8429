/*
 * Binds purchase records to RecyclerView rows that use the item_localmusic layout. The song name
 * goes in the song field and the user name in the singer field. The list is read on every call, so
 * a caller must notify the adapter after changing it.
 */
package com.evnovex.demo.changpiandian.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.model.SongBuy;

import java.util.ArrayList;
import java.util.List;

public class BuyRecordsAdapter extends RecyclerView.Adapter<BuyRecordsAdapter.MyViewHolder> {
    private Context context;
    /**
     * The empty list set here is replaced by the constructor's argument, which is kept by
     * reference, not copied.
     */
    private List<SongBuy.DataBean> buylist=new ArrayList<>();

    public BuyRecordsAdapter(Context context,List<SongBuy.DataBean> buylist){
        this.context=context;
        this.buylist=buylist;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the row root's layout attributes are not applied, and the
        // LayoutManager's defaults are used.
        View view = LayoutInflater.from(context).inflate(R.layout.item_localmusic, null, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SongBuy.DataBean databean = buylist.get(position);
        holder.songname.setText(databean.getSongName());
        holder.singername.setText(databean.getUserName());
        // The tag is set again on every bind, because a holder is reused for other positions.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return buylist.size();
    }
    class MyViewHolder extends RecyclerView.ViewHolder{
        private final TextView songname;
        private final TextView singername;
        public MyViewHolder(View itemView) {
            super(itemView);
            songname = (TextView) itemView.findViewById(R.id.tv_songName);
            singername = (TextView) itemView.findViewById(R.id.tv_singerName);

        }
    }
}
