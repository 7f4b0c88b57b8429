/*
 * Handles the notification bar's button broadcasts and drives the music service returned by
 * AlphaActivity.getService(). The buttons are previous, play/pause, next, close, and open the
 * playback details screen. After changing playback, most branches update the service's shared
 * RemoteViews, either the play/pause icon or a "playlist empty" label, and then re-post
 * notification id 0 through the service's notification manager. Doing so makes the bar show the
 * new state. Button ids 1 to 3 have constants, but close (4) and album art (5) are literal case
 * values, so whatever sends these broadcasts must use the same numbers. Exceptions are caught, so
 * a failing step just stops that action.
 */
package com.evnovex.demo.changpiandian.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.activity.AlphaActivity;
import com.evnovex.demo.changpiandian.activity.PlayDetail;
import com.evnovex.demo.changpiandian.util.NotifactionUtils;

public class MusicBroadcastReceiver extends BroadcastReceiver {
	// 用来申明具体的意图
	public static final String ACTION_BUTTON = "com.evnovex.ACTION_BUTTON";
	// 通知栏按钮广播
	public static final String INTENT_BUTTONID_TAG = "ButtonId";
	public static final int BUTTON_PREV_ID = 1;
	public static final int BUTTON_PALY_ID = 2;
	public static final int BUTTON_NEXT_ID = 3;
	// RemoteViews的对象
	private RemoteViews contentViews;
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		try {
			// A null action throws here and is caught by the outer catch, so such a broadcast is
			// silently dropped.
			if (action.equals(ACTION_BUTTON)) {
				// 得到与点击的按钮对应的Intent里面携带的ID
				int type = intent.getIntExtra(INTENT_BUTTONID_TAG, 0);
				// 以下根据取得的ID来判断点击的按钮
				switch (type) {
					// Moves back a track, restarts the player and shows the pause icon because
					// playback is now running, then re-posts the notification.
					case BUTTON_PREV_ID:
						// 上一首点击
						if(AlphaActivity.getService()!=null){
							AlphaActivity.getService().lastSong();
							Toast.makeText(context, "上一曲", Toast.LENGTH_SHORT).show();
							AlphaActivity.getService().getMediaPlayer().start();
							AlphaActivity.getService().getContentViews().setImageViewResource(R.id.play_no,R.mipmap.pause);
							AlphaActivity.getService().getNmanager().notify(0,AlphaActivity.getService().getNotification());
						}
						break;
					case BUTTON_PALY_ID:

						// 播放/暂停 点击

						if(AlphaActivity.getService()!=null){
							// Here a player exists, so the button toggles: pause when the list has
							// songs and audio is playing, show the empty-list label when the list
							// is empty, otherwise resume or restart.
							if(AlphaActivity.getService().getMediaPlayer()!=null){
								try{
									if(!AlphaActivity.getService().ListisEmpty()&AlphaActivity.getService().getMediaPlayer().isPlaying()){
										AlphaActivity.getService().getMediaPlayer().pause();
										AlphaActivity.getService().getContentViews().setImageViewResource(R.id.play_no,R.mipmap.play);
									}
									else if(AlphaActivity.getService().ListisEmpty()){
										AlphaActivity.getService().getContentViews().setTextViewText(R.id.singername_no,"播放列表为空");
									}
									else{
										System.out.println("已播放"+AlphaActivity.getService().getMediaPlayer().getCurrentPosition());
										// The position is in milliseconds, so only a point between
										// half a second and one hour resumes in place: at 120000
										// start() continues, while at 0 or 300 playMusic() starts
										// the track again.
										if(AlphaActivity.getService().getMediaPlayer().getCurrentPosition()>500&AlphaActivity.getService().getMediaPlayer().getCurrentPosition()<3600000){
											AlphaActivity.getService().getMediaPlayer().start();
										}else{
											AlphaActivity.getService().playMusic();
										}
										AlphaActivity.getService().getContentViews().setImageViewResource(R.id.play_no,R.mipmap.pause);
									}
								}catch (Exception e){
									System.out.println("播放列表为空3"+e.toString());
									AlphaActivity.getService().getContentViews().setTextViewText(R.id.singername_no,"播放列表为空");
									stopPlay();
								}
							}else{
								try{
									AlphaActivity.getService().playMusic();
									AlphaActivity.getService().getContentViews().setImageViewResource(R.id.play_no,R.mipmap.pause);
								}catch (Exception e){
									AlphaActivity.getService().getContentViews().setTextViewText(R.id.singername_no,"播放列表为空");
									stopPlay();
								}

							}
							// Re-posting under the same id 0 replaces the visible notification
							// with the updated RemoteViews.
							AlphaActivity.getService().getNmanager().notify(0,AlphaActivity.getService().getNotification());
						}
						break;
					// Mirrors the previous button, but advances with nextSong().
					case BUTTON_NEXT_ID:
						if(AlphaActivity.getService()!=null){
							AlphaActivity.getService().nextSong();
							Toast.makeText(context, "下一曲", Toast.LENGTH_SHORT).show();
							AlphaActivity.getService().getMediaPlayer().start();
							AlphaActivity.getService().getContentViews().setImageViewResource(R.id.play_no,R.mipmap.pause);
							AlphaActivity.getService().getNmanager().notify(0,AlphaActivity.getService().getNotification());
						}
						break;
					// Removes notification id 0, records through NotifactionUtils that it is off,
					// and pauses; any exception, such as a missing service, is ignored.
					case 4:
						//点击通知栏关闭按钮
						try {
							AlphaActivity.getService().getNmanager().cancel(0);
							NotifactionUtils.setNot(false,context);
							AlphaActivity.getService().getMediaPlayer().pause();
						}catch (Exception e){

						}break;
					case 5:
						//从通知栏点击专辑图，打开播放详情
						try {
							if(AlphaActivity.getService().getMediaPlayer()!=null){
								System.out.println("是否为空"+AlphaActivity.getService().ListisEmpty()+"--"+AlphaActivity.getService().getMediaPlayer().isPlaying());
								// If songs exist and audio is playing, the details screen opens
								// without touching playback; FLAG_ACTIVITY_NEW_TASK is needed
								// because a receiver's context is not an activity.
								if(!AlphaActivity.getService().ListisEmpty()&AlphaActivity.getService().getMediaPlayer().isPlaying()){
									System.out.println("启动PlayDetail");
									context.startActivity(new Intent(context, PlayDetail.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
								}
								else if(AlphaActivity.getService().ListisEmpty()){
									System.out.println("播放列表为空1");
									AlphaActivity.getService().getContentViews().setTextViewText(R.id.singername_no,"播放列表为空");
									stopPlay();
								}
								else{
									System.out.println("已播放1"+AlphaActivity.getService().getMediaPlayer().getCurrentPosition());
									if(AlphaActivity.getService().getMediaPlayer().getCurrentPosition()>500&AlphaActivity.getService().getMediaPlayer().getCurrentPosition()<3600000){
										AlphaActivity.getService().getMediaPlayer().start();
									}else{
										AlphaActivity.getService().playMusic();
									}
									AlphaActivity.getService().getContentViews().setImageViewResource(R.id.play_no,R.mipmap.pause);
									System.out.println("");
									System.out.println("启动PlayDetail2");
									context.startActivity(new Intent(context, PlayDetail.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
								}
							}else{
								try{
									AlphaActivity.getService().playMusic();
									AlphaActivity.getService().getContentViews().setImageViewResource(R.id.play_no,R.mipmap.pause);
								}catch (Exception e){
									AlphaActivity.getService().getContentViews().setTextViewText(R.id.singername_no,"播放列表为空");
									stopPlay();
								}

							}
						}catch (Exception e){
							System.out.println("播放列表为空3"+e.toString());
							AlphaActivity.getService().getContentViews().setTextViewText(R.id.singername_no,"播放列表为空");
							stopPlay();
						}
						// This runs after the inner try, so the notification is refreshed in each
						// case-5 path; if the service is null, the throw here is caught by the
						// outer catch.
						AlphaActivity.getService().getNmanager().notify(0,AlphaActivity.getService().getNotification());
						break;
				}
			}
		} catch (Exception e) {

		}

	}
	/**
	 * Pauses the service's player and ignores any failure, so the empty-playlist paths can call it
	 * even when no player or service exists.
	 */
	private void stopPlay(){
		try{
			System.out.println("stopPlay");
			AlphaActivity.getService().getMediaPlayer().pause();
		}catch (Exception e){

		}

	}



}
