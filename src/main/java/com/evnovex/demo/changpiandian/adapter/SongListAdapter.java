/*
 * Shows an album's song list, each row with its number, song name, singer, a marker shown when
 * songSole isn't "0", and a play or pause icon. Playback state comes from the MusicService
 * returned by AlphaActivity.getService(): both on bind and in refrash, a row shows pause only
 * while the player is playing and the current song name equals the row's name. A static list
 * gathers every holder created, so refrash can repaint all icons without rebinding. Tapping a
 * row's body either resumes the current song or loads the whole album into the service at that
 * position, then updates the notification and opens PlayDetail.
 */
package com.evnovex.demo.changpiandian.adapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.activity.AlphaActivity;
import com.evnovex.demo.changpiandian.activity.PlayDetail;
import com.evnovex.demo.changpiandian.listener.playLister;
import com.evnovex.demo.changpiandian.model.AlbumPage;
import com.evnovex.demo.changpiandian.model.MusicMedia;
import com.evnovex.demo.changpiandian.service.MusicService;
import com.evnovex.demo.changpiandian.util.ConnectUtils;

import java.util.ArrayList;
import java.util.List;

public class SongListAdapter extends RecyclerView.Adapter<SongListAdapter.SongListViewHolder> implements View.OnClickListener {
    private List<AlbumPage.DataBean.SongListBean> songListBeanList;
    private Context context;
    /**
     * Set by the receiver below: "0" on wifi, "1" on mobile data, "2" otherwise; it starts at "2".
     */
    private String NET_TYPE = "2";
    /**
     * Static, so shared by all adapter instances; the constructor clears it so a new adapter
     * starts with only its own holders.
     */
    private static ArrayList<SongListViewHolder> holders = new ArrayList<>();
    /**
     * Taken at construction and taken again when a row is tapped.
     */
    protected MusicService service;
    private NetworkConnectBroadcastReceiver networkConnectBroadcastReceiver;
    private OnItemClickListener mOnItemClickListener = null;

    public SongListAdapter(List<AlbumPage.DataBean.SongListBean> songListBeanList, Context context ) {
        this.songListBeanList = songListBeanList;
        this.context = context;
        service = AlphaActivity.getService();
        holders.clear();
    }

    @Override
    public void onClick(View v) {
        // The listener is optional; the tag set in onBindViewHolder holds the position, and the
        // cast unboxes it.
        if (mOnItemClickListener != null) {
//            注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }
    //define interface
    public static interface OnItemClickListener {
        void onItemClick(View view , int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public SongListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_album_songlist, null, false);
        SongListViewHolder holder = new SongListViewHolder(view);
        // The adapter itself handles whole-row clicks; the listener is set once per holder, while
        // the tag it reads is updated on each bind.
        view.setOnClickListener(this);
        System.out.println("CreatHolder");
        // Holders are appended once when created and reused when recycled, so the list length
        // equals the holders created since the constructor.
        holders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(final SongListViewHolder holder, final int position) {
        // A fresh MusicMedia list for the whole album is built on every bind, so the play button
        // and row tap always hand the full album to the service, not a single song.
        final List<MusicMedia> musicMedias = getMusicMediaList(songListBeanList);

        // Shown numbers start at 1, so position 0 reads "1".
        holder.tv_No.setText(String.valueOf((position+1)));
        holder.tv_songName.setText(songListBeanList.get(position).getSongName());
        holder.tv_singerName.setText(songListBeanList.get(position).getUserName());
        // Without a service or player the icon is not set here and keeps whatever image the reused
        // holder had.
        if(AlphaActivity.getService()!=null&&AlphaActivity.getService().getMediaPlayer()!=null){
            try {
                System.out.println("songname"+holder.tv_songName.getText()+"---"+AlphaActivity.getService().getMusicInfo().getSongName()+"--"+position);
                // Rows match the playing song by name only. Any exception here, such as missing
                // music info, is swallowed and leaves the icon unchanged.
                if(AlphaActivity.getService().getMediaPlayer().isPlaying()&&AlphaActivity.getService().getMusicInfo().getSongName().equals(holder.tv_songName.getText())){
                    holder.image_play.setImageDrawable(ContextCompat.getDrawable(MusicService.getActivity(),R.mipmap.pause));
                }else {
                    holder.image_play.setImageResource(R.mipmap.play);
                }
            }catch (Exception e){
            }
        }
        String songSole = songListBeanList.get(position).getSongSole();
        System.out.println("BindViewHolder");
        // A null or empty songSole counts as "0", which hides the marker; INVISIBLE keeps its
        // space in the row layout.
        if(songSole == null || songSole.equals("")){
            songSole="0";
        }
        if(songSole.equals("0")){
            holder.songsole.setVisibility(View.INVISIBLE);
        }else {
            holder.songsole.setVisibility(View.VISIBLE);
        }
        // The play icon gets a playLister in SONG_LIST_HOLDER mode with this position, the album
        // list and the shared holder list.
        holder.image_play.setOnClickListener(new playLister(null,playLister.SONG_LIST_HOLDER,position,null,musicMedias,holders));
        // This tag is what onClick reads to report the position.
        holder.itemView.setTag(position);


        /**
         * 当前歌曲信息的传递，要保存要传递当前的歌曲列表
         * 一进来读取正在播放的歌曲是哪一首，和这一首进行比较
         * 如果相同，就不播放当前列表，直接播放缓存的列表
         */
        holder.songlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            try {
                // Tapping the song that is already loaded: with a position strictly between 500 ms
                // and 3,600,000 ms it resumes with start(), so 1200 ms resumes while 300 ms calls
                // playMusic(); both bounds are evaluated since & does not short-circuit.
                if(AlphaActivity.getService().getMusicInfo()!=null&&holder.tv_songName.getText().toString().equals(AlphaActivity.getService().getMusicInfo().getSongName())){
                    if(AlphaActivity.getService().getMediaPlayer().getCurrentPosition()>500&AlphaActivity.getService().getMediaPlayer().getCurrentPosition()<3600000){
                        AlphaActivity.getService().getMediaPlayer().start();
                    }else {
                        AlphaActivity.getService().playMusic();
                    }
                }else {
                    // A different song hands the album list and tapped index to the service before
                    // playMusic(); a null service is caught here and the code goes on to the
                    // notification steps.
                    try {
                        service = AlphaActivity.getService();
                        service.putMusicMediaList(musicMedias,position);
                        System.out.println("放入最近播放的值" + musicMedias.get(position));
                        service.playMusic();
                    } catch (NullPointerException e) {
                        e.toString();
                    }
                }
                System.out.println("启动播放界面");
                // Sets the notification's play button to the pause image and reposts it under id
                // 0.
                AlphaActivity.getService().getContentViews().setImageViewResource(R.id.play_no,R.mipmap.pause);
                AlphaActivity.getService().getNmanager().notify(0,AlphaActivity.getService().getNotification());
                // PlayDetail opens only if every earlier step ran; any exception is swallowed by
                // the outer catch and the screen is not opened.
                Intent intent = new Intent(context,PlayDetail.class);
                context.startActivity(intent);
            }catch (Exception e){

            }
            }
        });
    }

    @Override
    public int getItemCount() {
        return songListBeanList.size();
    }


    /**
     * The views are public so code outside the adapter, such as refrash and the play listener, can
     * change their icons.
     */
    public class SongListViewHolder extends RecyclerView.ViewHolder {
        public final TextView tv_No;
        public final TextView tv_songName;
        public final TextView tv_singerName;
        public final ImageView image_play;
        public final TextView songsole;
        public final RelativeLayout songlist;
        public SongListViewHolder(View itemView){
            super(itemView);
            tv_No = (TextView) itemView.findViewById(R.id.No);
            tv_songName = (TextView)itemView.findViewById(R.id.songName);
            tv_singerName = (TextView)itemView.findViewById(R.id.singerName);
            image_play = (ImageView) itemView.findViewById(R.id.play);
            songsole = (TextView)itemView.findViewById(R.id.tv_songsole);
            songlist = (RelativeLayout)itemView.findViewById(R.id.songlist);
        }
    }

    /**
     * Copies sixteen fields per entry in list order, so index i of the result matches row position
     * i; the singer name and id come from userName and userId, and an empty input gives an empty
     * list.
     */
    List<MusicMedia> getMusicMediaList(List<AlbumPage.DataBean.SongListBean> mlist){
        List<MusicMedia> musicMediaList = new ArrayList<>();
        for(int i = 0;i<mlist.size();i++){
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
                musicMedia.setTypesOfMusic(mlist.get(i).getTypesOfMusic());
                musicMedia.setSingerName(mlist.get(i).getUserName());
                musicMedia.setSingerId(mlist.get(i).getUserId());
                musicMedia.setCollectFlag(mlist.get(i).getCollectFlag());
                musicMedia.setSongPrice(mlist.get(i).getSongPrice());
                musicMediaList.add(musicMedia);
            }
        return musicMediaList;
    }

    /**
     * Maps connectivity into NET_TYPE on each broadcast; wifi is checked before mobile, so wifi
     * wins when both report true.
     */
    class NetworkConnectBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = ConnectUtils.getNetworkType(context);
            Log.i("AAA", "onReceive: " + type);
            if(ConnectUtils.isWifi(context)){
                NET_TYPE="0";
            }else if(ConnectUtils.isMobile(context)){
                NET_TYPE="1";
            }else {
                NET_TYPE="2";
            }

        }
    }

    /**
     * Runs only when the service, its player and its music info all exist. It walks every stored
     * holder: while playing, the row whose trimmed name equals the current song shows pause and
     * the rest show play; when paused, every row shows play.
     */
    public static void refrash(Activity activity){
        if( AlphaActivity.getService()!=null&&AlphaActivity.getService().getMediaPlayer()!=null&AlphaActivity.getService().getMusicInfo()!=null) {
            for(SongListViewHolder holder:holders){
                if(AlphaActivity.getService().getMediaPlayer().isPlaying()){
                    System.out.println("name"+holder.tv_songName.getText().toString().trim()+"--"+AlphaActivity.getService().getMusicInfo().getSongName());
                    if(holder.tv_songName.getText().toString().trim().equals(AlphaActivity.getService().getMusicInfo().getSongName())){
                        System.out.println("name改变");
                        holder.image_play.setImageDrawable(ContextCompat.getDrawable(activity,R.mipmap.pause));
                    }
                    else {
                        holder.image_play.setImageDrawable(ContextCompat.getDrawable(activity,R.mipmap.play));
                    }
                }else {
                    holder.image_play.setImageDrawable(ContextCompat.getDrawable(activity,R.mipmap.play));
                }
            }
        }
    }
}
