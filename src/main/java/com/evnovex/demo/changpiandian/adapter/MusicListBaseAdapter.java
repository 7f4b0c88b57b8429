/*
 * Feeds a ListView from a list of MusicMedia items held by reference, inflating item_localmusic
 * only when no old row is offered for reuse. No view holder is kept, so each getView call looks up
 * both text views again.
 */
package com.evnovex.demo.changpiandian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.model.MusicMedia;

import java.util.List;

/**
 * Listening history rows: song name and singer name.
 */
public class MusicListBaseAdapter extends BaseAdapter {
    private Context context;
    private List<MusicMedia> list;

    public MusicListBaseAdapter(Context context, List<MusicMedia> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row still shows its last song until both texts below overwrite it.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_localmusic, null);
        ((TextView) view.findViewById(R.id.tv_songName)).setText(list.get(position).getSongName());
        ((TextView) view.findViewById(R.id.tv_singerName)).setText(list.get(position).getSingerName());
        return view;
    }
}
