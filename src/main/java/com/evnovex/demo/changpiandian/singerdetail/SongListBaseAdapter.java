/*
 * Supplies a BaseAdapter over a list of SingerInfo.DataBean.SongMAplistBean items. getCount and
 * getItem read the list given to the constructor, and getItemId reuses the position. getView
 * inflates R.layout.item_localmusic only when it gets no recycled view, and keeps a SongViewHolder
 * in that view's tag, so reused rows skip the six findViewById lookups.
 */
package com.evnovex.demo.changpiandian.singerdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.model.SingerInfo;

import java.util.ArrayList;
import java.util.List;

public class SongListBaseAdapter extends BaseAdapter {
    /**
     * The empty list set here is always replaced by the constructor argument. The adapter keeps
     * that reference rather than a copy, so getCount and getItem see later changes to the caller's
     * list, and a null argument makes getCount throw.
     */
    private List<SingerInfo.DataBean.SongMAplistBean> songlist = new ArrayList<>();
    private  Context context;
    private final LayoutInflater inflater;


    public  SongListBaseAdapter(List<SingerInfo.DataBean.SongMAplistBean> songlist, Context context) {
        this.songlist = songlist;
        this.context = context;
        this.inflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return songlist.size();
    }

    @Override
    public Object getItem(int position) {
        return songlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id changes when earlier items are inserted
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SongViewHolder viewHolder = null;

        if (convertView == null){
            // With a null root, the layout's own root layout_ attributes are not resolved against
            // the parent. The new view gets its holder in the tag before it is returned, so the
            // else branch can always cast the tag.
            convertView = inflater.inflate(R.layout.item_localmusic, null, false);
            viewHolder = new SongViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (SongViewHolder) convertView.getTag();
        }



        return convertView;
    }

    class  SongViewHolder{

        protected ImageView photo_img;
        protected TextView worknname;
        protected TextView username;
        protected TextView workinfo;
        protected ImageView playnow;
        protected ImageView buynow;


        public SongViewHolder(View itemView) {
            photo_img = (ImageView) itemView.findViewById(R.id.photo);
            worknname = (TextView) itemView.findViewById(R.id.detail_workname);
            username = (TextView) itemView.findViewById(R.id.detail_username);
            workinfo = (TextView) itemView.findViewById(R.id.detail_workinfo);
            playnow = (ImageView) itemView.findViewById(R.id.detail_play);
            buynow = (ImageView) itemView.findViewById(R.id.detail_buy);


        }
    }
}
