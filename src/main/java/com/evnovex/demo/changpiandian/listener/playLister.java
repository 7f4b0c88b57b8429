/*
 * Handles taps on a song row's play/pause image by toggling the MusicService player, and keeps the
 * row images, an optional extra image and the notification icon in step. The constructor records
 * the mode, the tapped index and the lists. When a player exists, onClick first resets the play
 * icon on rows that match the current song, then either pauses (switching to the tapped song when
 * it differs) or starts playback. With no player yet, the two list modes hand the list and index
 * to the service and call playMusic. Each path that completes re-posts notification 0, and any
 * exception reopens AlphaActivity.
 */
package com.evnovex.demo.changpiandian.listener;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.activity.AlphaActivity;
import com.evnovex.demo.changpiandian.adapter.SongListAdapter;
import com.evnovex.demo.changpiandian.adapter.UserInfoAdapter;
import com.evnovex.demo.changpiandian.application.MyApplication;
import com.evnovex.demo.changpiandian.model.MusicMedia;
import com.evnovex.demo.changpiandian.service.MusicService;

import java.util.List;

/**
 * 播放/暂停按钮的点击事件
 **/
public class playLister implements View.OnClickListener {
    /**
     * Home-page list mode: rows come from holders, and a matching row's worknname text decides
     * whether its playnow image is reset.
     */
    public static final int USER_INFO_VIEW_HOLDER= 1;
    /**
     * Song-list mode: rows come from songListViewHolders, and tv_songName and image_play are used
     * instead.
     */
    public static final int SONG_LIST_HOLDER= 2;


     /**
      * Selects the holder list and the onClick branch. A value that matches neither constant skips
      * the list work, so in that case only the extra image and the notification icon change.
      */
     private int setHolder;
    /**
     * Optional image kept in step with playback. It is null-checked before each use, while the
     * clicked view is cast to ImageView without a check.
     */
    private ImageView imageView;
   /**
    * Index into the list given to the service; an out-of-range value throws inside onClick and
    * ends in its catch. The tapped row is the clicked view, not an entry of the holder lists.
    */
   public int playpositon;
    /**
     * Passed whole to the service together with playpositon whenever a song is started. It is
     * checked for null only in the branch where no player exists yet.
     */
    List <MusicMedia> musicMediaList;
    /**
     * Scanned only in USER_INFO mode. Each row whose trimmed name equals the current song's name
     * gets the play icon.
     */
    List <UserInfoAdapter.UserInfoViewHolder> holders;
    /**
     * Scanned only in SONG_LIST mode, by the same name match as holders.
     */
    List <SongListAdapter.SongListViewHolder> songListViewHolders;
    /**
     * Read once in the constructor and refreshed only in the SONG_LIST branch that has no player.
     * Every other step calls AlphaActivity.getService() directly.
     */
    private MusicService service;

    /**
     * Stores references only and copies no list, so later changes to these lists are seen on each
     * click.
     */
    public playLister(ImageView imageView, int setHolder,int postion,List <UserInfoAdapter.UserInfoViewHolder> holders, List <MusicMedia> musicMediaList,List <SongListAdapter.SongListViewHolder> songListViewHolders) {

           this.imageView=imageView;
        this.service= AlphaActivity.getService();
        this.setHolder=setHolder;
        this.playpositon=postion;
        this.musicMediaList=musicMediaList;
        this.holders=holders;
        this.songListViewHolders=songListViewHolders;

       }

    @Override
    public void onClick(View view) {
        System.out.println("点击了");
        // Any exception in the handler lands in the catch below and reopens AlphaActivity.
        // Examples are a null service, an index outside musicMediaList, or a clicked view that is
        // not an ImageView.
        try {
              //判断播放器是否已创建
            if( AlphaActivity.getService().getMediaPlayer()!=null){

                //判断是否为首页播放或其他功能
                if(setHolder==USER_INFO_VIEW_HOLDER){
                    //服务与当前歌曲都存在时
                    boolean hasService=AlphaActivity.getService()!=null;
                    boolean hasMusicMedia=  AlphaActivity.getService().getMusicMedia()!=null;
                    if(hasService&hasMusicMedia){
                        //改变视图
                        for (UserInfoAdapter.UserInfoViewHolder holder:holders){
                            // This per-row try means one failing row is only logged, for example
                            // when getMusicInfo() returns null, and the loop goes on to the next
                            // row without reaching the outer catch.
                            try {
                                System.out.println("name"+holder.worknname.getText().toString().trim()+"--"+AlphaActivity.getService().getMusicInfo().getSongName());
                                // The match is on trimmed display text, not identity, so if two
                                // rows both read "Song A" while "Song A" plays, both get the play
                                // icon.
                                if(  holder.worknname.getText().toString().trim().equals(AlphaActivity.getService().getMusicInfo().getSongName())){
                                    System.out.println("name改变");
                                    holder.playnow.setImageDrawable(ContextCompat.getDrawable(MusicService.getActivity(), R.mipmap.play));
                                }
                            }catch (Exception e){
                                System.out.println("初始化列表无歌曲"+e.toString());
                            }
                        }

                    } }
                //更改播放列表图片状态
                if(setHolder==SONG_LIST_HOLDER ){
                     // Runs whether or not the player is playing, so the old current row is reset
                     // before the pause/play decision below.
                     for (SongListAdapter.SongListViewHolder holder:songListViewHolders){
                        try {
                            System.out.println("name"+holder.tv_songName.getText().toString().trim()+"--"+AlphaActivity.getService().getMusicInfo().getSongName());
                            if(  holder.tv_songName.getText().toString().trim().equals(AlphaActivity.getService().getMusicInfo().getSongName())){
                                holder.image_play.setImageDrawable(ContextCompat.getDrawable(MusicService.getActivity(), R.mipmap.play));}
                        }catch (Exception e){
                            System.out.println("初始化列表无歌曲"+e.toString());
                        }
                    }
                   }
                System.out.println("点击了1");
                //点击暂停
                if( AlphaActivity.getService().getMediaPlayer().isPlaying()){
                      // Pauses whatever row was tapped. The branches below then either leave it
                      // paused or start the tapped song instead.
                      AlphaActivity.getService().getMediaPlayer().pause();
                    System.out.println("点击了暂停");
                    if(imageView!=null){
                         // Set before the mode check, so the extra image shows play even when a
                         // different song is about to start.
                         imageView.setImageDrawable(ContextCompat.getDrawable(MyApplication.getContext(), R.mipmap.play));}
                    //对点击的列表项进行更改
                    if(setHolder==USER_INFO_VIEW_HOLDER){
                        System.out.println("点击了3");
                        if( musicMediaList.get(playpositon).getSongName().trim().equals(AlphaActivity.getService().getMusicInfo().getSongName())){
                            System.out.println("点击了4");
                            // The tapped row is already the current song, so it stays paused and
                            // only the notification layout switches to the play icon.
                            AlphaActivity.getService().getMediaPlayer().pause();
                            AlphaActivity.getService().getContentViews().setImageViewResource(R.id.play_no, R.mipmap.play);
                            //播放详情
                        }else{
                            //点击的歌曲与当前歌曲不同时播放该歌曲
                            System.out.println("点击了5");
                            ((ImageView) view).setImageDrawable(ContextCompat.getDrawable(MusicService.getActivity(), R.mipmap.pause));
                            // Hands over the whole list and the tapped index before playMusic is
                            // called. For example, tapping row 3 of a ten-song list passes that
                            // list and index 3.
                            AlphaActivity.getService().putMusicMediaList(musicMediaList,playpositon);
                            AlphaActivity.getService().playMusic();
                            AlphaActivity.getService().getContentViews().setImageViewResource(R.id.play_no, R.mipmap.pause);
                        }
                    }else if( setHolder==SONG_LIST_HOLDER){
                       //判断是否与正在播放的歌曲相同
                        if( musicMediaList.get(playpositon).getSongName().trim().equals(AlphaActivity.getService().getMusicInfo().getSongName())){
                            // Same-song case in song-list mode: it stays paused, as in the
                            // USER_INFO branch.
                            AlphaActivity.getService().getMediaPlayer().pause();
                            //播放详情
                            AlphaActivity.getService().getContentViews().setImageViewResource(R.id.play_no, R.mipmap.play);
                        }else{
                            ((ImageView) view).setImageDrawable(ContextCompat.getDrawable(MusicService.getActivity(), R.mipmap.pause));
                            // Different-song case: the same list, index and playMusic order as in
                            // the USER_INFO branch.
                            AlphaActivity.getService().putMusicMediaList(musicMediaList,playpositon);
                            AlphaActivity.getService().playMusic();
                             AlphaActivity.getService().getContentViews().setImageViewResource(R.id.play_no, R.mipmap.pause);

                        }}
                    else{
                        //其他来源的点击
                        AlphaActivity.getService().getContentViews().setImageViewResource(R.id.play_no, R.mipmap.play);}
                }  else{
                    //点击播放按钮进行播放
                    System.out.println("点击了6");

                    // Not playing: each list mode loads the list and calls playMusic, then every
                    // mode falls through to start() below.
                    if(setHolder==USER_INFO_VIEW_HOLDER){
                        System.out.println("点击了7");
                        AlphaActivity.getService().putMusicMediaList(musicMediaList,playpositon);
                        AlphaActivity.getService().playMusic();
                        ((ImageView) view).setImageDrawable(ContextCompat.getDrawable(MusicService.getActivity(), R.mipmap.pause));

                    }else if( setHolder==SONG_LIST_HOLDER){
                        AlphaActivity.getService().putMusicMediaList(musicMediaList,playpositon);
                        AlphaActivity.getService().playMusic();
                        ((ImageView) view).setImageDrawable(ContextCompat.getDrawable(MusicService.getActivity(), R.mipmap.pause));
                    }
                    System.out.println("点击了播放");
                    // Runs for every mode after the branch above. For a mode with no list, this
                    // only resumes the existing player.
                    AlphaActivity.getService().getMediaPlayer().start();
                    if(imageView!=null){
                    imageView.setImageDrawable(ContextCompat.getDrawable(MyApplication.getContext(), R.mipmap.pause));}
                    // Keeps the notification in step with the pause icon that was just set on the
                    // views.
                    AlphaActivity.getService().getContentViews().setImageViewResource(R.id.play_no, R.mipmap.pause);
                }}else{
                //当点击时播放器为空时的处理
                System.out.println("点击了2");

                // No player yet: only the two list modes can begin playback, and only when
                // musicMediaList is non-null. Otherwise a toast is shown.
                if(setHolder==USER_INFO_VIEW_HOLDER){  System.out.println("点击了8");
                    if(musicMediaList!=null) {    System.out.println("点击了9");
                        AlphaActivity.getService().putMusicMediaList(musicMediaList, playpositon);
                        AlphaActivity.getService().playMusic();
                        ((ImageView) view).setImageDrawable(ContextCompat.getDrawable(MusicService.getActivity(), R.mipmap.pause));
                        AlphaActivity.getService().getContentViews().setImageViewResource(R.id.play_no, R.mipmap.pause);
                    }else{
                        Toast.makeText(MusicService.getActivity(),"获取播放列表错误",Toast.LENGTH_SHORT) .show();
                    }
                }else if( setHolder==SONG_LIST_HOLDER){


                    // Reloads the cached service field from AlphaActivity just before the list is
                    // handed over.
                    if(musicMediaList!=null) {  service = AlphaActivity.getService();
                        service.putMusicMediaList(musicMediaList, playpositon);
                        service.playMusic();
                        ((ImageView) view).setImageDrawable(ContextCompat.getDrawable(MusicService.getActivity(), R.mipmap.pause));
                        AlphaActivity.getService().getContentViews().setImageViewResource(R.id.play_no, R.mipmap.pause);
                    }else{
                        Toast.makeText(MusicService.getActivity(),"获取播放列表错误",Toast.LENGTH_SHORT) .show();
                    }}else {

                    // A mode that matches neither constant, with no player, only sets the
                    // notification play icon.
                    AlphaActivity.getService().getContentViews().setImageViewResource(R.id.play_no, R.mipmap.play);
                }}
            // Reached after every branch that does not throw. It re-posts notification id 0 so
            // that the setImageViewResource changes made to getContentViews() take effect.
            AlphaActivity.getService().getNmanager().notify(0,AlphaActivity.getService().getNotification());// 刷新notification
        }catch (Exception e){
            // Logs the index and the list size (null when there is no list), which helps match an
            // out-of-range index to its list. FLAG_ACTIVITY_NEW_TASK is needed because the restart
            // uses the application context rather than an activity.
            System.out.println("点击了"+e.toString()+"---"+playpositon+"---"+(musicMediaList == null ? null : musicMediaList.size()));
            //出错时返回首页
            MyApplication.getContext().startActivity(new Intent(MyApplication.getContext(),AlphaActivity.class).putExtra("star","star").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }


    }
}
