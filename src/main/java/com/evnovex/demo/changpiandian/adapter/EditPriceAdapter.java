/*
 * Shows an album's songs in a RecyclerView and lets the user change each song's price in a popup
 * dialog. Each bind converts the song beans into MusicMedia objects for display, while the confirm
 * handler writes the new price back into the original bean list, so that list is what the rows,
 * the count and the total all read. Opening a dialog sets the shared dialog, inputprice and
 * changeit fields, and the confirm handler then reads them; the next click replaces all three.
 * After a valid entry, the row's price label and the total TextView passed in are both refreshed.
 */
package com.evnovex.demo.changpiandian.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.model.AlbumPage;
import com.evnovex.demo.changpiandian.model.MusicMedia;

import java.util.ArrayList;
import java.util.List;

public class EditPriceAdapter extends RecyclerView.Adapter<EditPriceAdapter.EditViewHolder> {
    /**
     * The backing data: prices typed in the dialog are stored here, and getItemCount and the total
     * are computed from this list.
     */
    private List<AlbumPage.DataBean.SongListBean> songListBeanList;
    private Context context;
    private Dialog dialog;
    private EditText inputprice;
    private TextView changeit;
    private int songPrice;
    /**
     * The total-price label, refreshed after each accepted edit; only the three-argument
     * constructor sets it.
     */
    private TextView price_all;

    public EditPriceAdapter(List<AlbumPage.DataBean.SongListBean> songListBeanList, Context context, TextView price_all) {
        this.songListBeanList = songListBeanList;
        this.context = context;
        this.price_all = price_all;
    }

    public EditPriceAdapter(List<AlbumPage.DataBean.SongListBean> songListBeanList, Context context) {
        this.songListBeanList = songListBeanList;
        this.context = context;

    }

    @Override
    public EditViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root layout params from the XML are not applied and
        // RecyclerView supplies its defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.item_changprice, null, false);
        EditViewHolder holder = new EditViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final EditViewHolder holder, final int position) {
        // The whole MusicMedia list is rebuilt on every bind and then one entry is taken; index
        // position matches songListBeanList because the conversion keeps both order and length.
        List<MusicMedia> musicMedias = getMusicMediaList(songListBeanList);
        MusicMedia musicMedia = musicMedias.get(position);
        holder.songname.setText(musicMedia.getSongName());
        holder.singername.setText(musicMedia.getSingerName());
        holder.price.setText(String.valueOf(musicMedia.getSongPrice()));
        holder.songinfo.setText(musicMedia.getSongIntroduction());
        Glide.with(context).load(musicMedia.getCoverPhotoUrl()).placeholder(R.mipmap.play_background).into(holder.songImg);
        holder.editprice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each click builds a fresh dialog and repoints the shared fields at it.
                // initDialogView must run before initDialogData, because the confirm listener is
                // attached to the changeit view that initDialogView finds.
                dialog = new Dialog(context);
                View dialogview = View.inflate(context, R.layout.dialog_changeprice, null);
                dialog.setContentView(dialogview);
                dialog.show();
                songPrice = songListBeanList.get(position).getSongPrice();
                initDialogView(dialogview);
                initDialogData(holder, position);
            }
        });
       // Stores the adapter position on the row view as its tag.
       holder.itemView.setTag(position);
    }



        /**
         * Wires the confirm button of the dialog that is currently open. A tap stores the typed
         * price into the bean at position, shows it on this row's label and recomputes the total
         * from every bean.
         */
        private void initDialogData(final EditViewHolder holder, final int position) {
        changeit.setOnClickListener(new View.OnClickListener() {
            // Belongs to this listener instance, and a new listener is made each time a dialog
            // opens, so each dialog's sum starts at 0.
            public int allprice;

            @Override
            public void onClick(View v) {
                String s = inputprice.getText().toString();
                // Empty or non-numeric text changes nothing and leaves the dialog open.
                try {
                    // A number outside the int range also throws NumberFormatException and is
                    // handled the same way as text that is not a number.
                    songListBeanList.get(position).setSongPrice(Integer.parseInt(s));
                } catch (NumberFormatException e) {
                    return;
                }

                dialog.dismiss();
                // Shows the raw text rather than the parsed value, so "007" appears on the row as
                // typed while the bean holds 7.
                holder.price.setText(s);
                // Sums every song's price, including the one just set; for example, prices 5, 12
                // and 3 give 20.
                for (int i = 0; i < songListBeanList.size(); i++) {
                    allprice += songListBeanList.get(i).getSongPrice();
                }
                price_all.setText(String.valueOf(allprice));

            }
        });


    }

    /**
     * Looks up the price input and the confirm view in the newly inflated dialog layout;
     * initDialogData uses both.
     */
    private void initDialogView(View dialogview) {

        inputprice = (EditText) dialogview.findViewById(R.id.edit_songprice);

        changeit = (TextView) dialogview.findViewById(R.id.change);
    }

    @Override

    public int getItemCount() {
        return songListBeanList.size();
    }

    /**
     * Copies each bean field by field into a new MusicMedia, keeping the input order. The singer
     * name comes from the bean's user name. An empty input gives an empty list.
     */
    List<MusicMedia> getMusicMediaList(List<AlbumPage.DataBean.SongListBean> mlist){
        List<MusicMedia> musicMediaList = new ArrayList<>();
        for (int i = 0; i < mlist.size(); i++) {
            MusicMedia musicMedia = new MusicMedia();
            musicMedia.setSongName(mlist.get(i).getSongName());
            musicMedia.setSongId(mlist.get(i).getSongId());
            musicMedia.setAlbumId(mlist.get(i).getAlbumId());
            musicMedia.setAlbumName(mlist.get(i).getAlbumName());
            musicMedia.setSongUrl(mlist.get(i).getSongUrl());
            musicMedia.setHighSongUrl(mlist.get(i).getHighSongUrl());
            musicMedia.setMediumSongUrl(mlist.get(i).getMediumSongUrl());
            musicMedia.setSongLrc(mlist.get(i).getSongLrc());
            musicMedia.setCoverPhotoUrl(mlist.get(i).getCoverPhotoUrl());
            musicMedia.setWhetherToSell(mlist.get(i).getWhetherToSell());
            musicMedia.setBuyFlag(mlist.get(i).getBuyFlag());
            musicMedia.setSongPrice(mlist.get(i).getSongPrice());
            musicMedia.setSongIntroduction(mlist.get(i).getSongIntroduction());
            musicMedia.setSingerName(mlist.get(i).getUserName());
            musicMediaList.add(musicMedia);
        }

        return musicMediaList;
    }

    /**
     * Finds the row's child views once when the row is inflated, so binding does not repeat
     * findViewById.
     */
    class EditViewHolder extends RecyclerView.ViewHolder {
        private final ImageView songImg;
        private final TextView songname;
        private final TextView singername;
        private final TextView songinfo;
        private final ImageView editprice;
        private final TextView price;

        public EditViewHolder(View itemView) {
            super(itemView);
            songImg = (ImageView) itemView.findViewById(R.id.photo_changeprice);
            songname = (TextView) itemView.findViewById(R.id.changeprice_workname);
            singername = (TextView) itemView.findViewById(R.id.changeprice_username);
            songinfo = (TextView) itemView.findViewById(R.id.changeprice_workinfo);
            editprice = (ImageView) itemView.findViewById(R.id.edit_price);
            price = (TextView) itemView.findViewById(R.id.price_changeprice);
        }
    }
}
