/*
 * Builds the ranking screen's toolbar and switches its lower area, fg_ranking, between a singer
 * ranking and a musician ranking. onCreateView runs initView, initData and initEvent in that
 * order. The views must be found before initData sets the avatar, shows the singer ranking and
 * registers receivers, and before initEvent attaches the click handlers. Two LocalReceiver
 * registrations run the play button's animation from progress broadcasts and reset the avatar when
 * the user icon changes. onDestroy unregisters both and recycles the avatar bitmap.
 */
package com.evnovex.demo.changpiandian.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.evnovex.demo.changpiandian.R;
import com.evnovex.demo.changpiandian.activity.AlphaActivity;
import com.evnovex.demo.changpiandian.activity.PlayDetail;
import com.evnovex.demo.changpiandian.application.MyApplication;
import com.evnovex.demo.changpiandian.singleclass.PlayIt;
import com.evnovex.demo.changpiandian.util.ImageUtil;

import java.io.File;

public class RankingFragment extends Fragment implements View.OnClickListener {

  protected ImageView open_ranking;
  protected ImageView play_ranking;
  private SlidingMenu menu;
  protected TextView toolbar_tv_musicman;
  protected TextView toolbar_tv_singer;
  private View view;
  protected SingerRankFragment singerRankFragment;
  protected RankFragment musicman;
  private AnimationDrawable animationDrawable;
  private IntentFilter intentFilter;
  private LocalReceiver localReceiver;
  private LocalReceiver musicReceiver;
  private SharedPreferences data_user;
  private Bitmap imagebitmap;
  protected ViewPager vp_ranking;
  protected TabLayout title_tabLayout ;


  public RankingFragment() {

  }

  /**
   * The SlidingMenu stored here is the one the avatar button toggles in onClick.
   */
  @SuppressLint("ValidFragment")
  public RankingFragment(SlidingMenu menu) {
    this.menu = menu;
    System.out.println("rankfragment");
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    view = inflater.inflate(R.layout.layout_ranking, container, false);

    initView(view);

    initData();
    System.out.println("rankfragmentintdata");
    initEvent();
    return view;
  }

  private void initView(View view) {
    open_ranking = (ImageView) view.findViewById(R.id.ranking_open);
    play_ranking = (ImageView) view.findViewById(R.id.ranking_play);
    toolbar_tv_singer = (TextView) view.findViewById(R.id.ranking_singer);
    toolbar_tv_musicman = (TextView) view.findViewById(R.id.ranking_musicman);


  }

  private void initData() {
    data_user = getActivity().getSharedPreferences("data_user", Context.MODE_PRIVATE);

    // Both values may be missing; a null HeadPortrait skips the avatar step and keeps the layout's
    // image.
    String headPortrait = data_user.getString("HeadPortrait", null);
    String userNum = data_user.getString("UserNum", null);
    if (headPortrait != null) {

      // An empty stored path means no custom picture, so the default icon is shown.
      if (headPortrait.equals("")) {
        open_ranking.setImageResource(R.mipmap.icon_mine);
      } else {
        // Only the file name, with its leading slash, is kept and looked up under
        // sdcard/sukamusic: a stored path a/b/me.png becomes sdcard/sukamusic/me.png.
        int lastIndexOf = headPortrait.lastIndexOf("/");
        String photoname = headPortrait.substring(lastIndexOf);
        String photopath = "sdcard/sukamusic" + photoname;
        File file = new File(photopath);
        // The picture is loaded through ImageUtil.scaleBitmap with 500 by 500 only when a user
        // number is stored and the file exists; otherwise the layout's image stays. It is kept in
        // imagebitmap so onDestroy can recycle it.
        if (userNum != null && file.exists()) {
          imagebitmap = ImageUtil.scaleBitmap(photopath, 500, 500);
          open_ranking.setImageBitmap(imagebitmap);
        }
      }
   }
    // The singer ranking is shown first, matching the white singer label set next.
    selectfragment(R.id.ranking_singer);
    toolbar_tv_singer.setTextColor(Color.WHITE);
    play_ranking.setImageResource(R.drawable.anim_play);
    // The cast works only while anim_play is an AnimationDrawable; updateAnim starts and stops it
    // later.
    animationDrawable = (AnimationDrawable) play_ranking.getDrawable();
    registerLocalReceiver();
    registerMusicLocalReceiver();
  }

  /**
   * Registers a second LocalReceiver for progress broadcasts through MyApplication.getManager(),
   * the same manager onDestroy unregisters it from. It overwrites the intentFilter field with a
   * new filter, so each registration has its own filter object.
   */
  private void registerMusicLocalReceiver() {
    //创建intentFilter 对象
    intentFilter = new IntentFilter();
    //设置自定义广播
    intentFilter.addAction("com.evnovex.UPDATE_PROGRESS");
    musicReceiver = new LocalReceiver();
    // 注册广播接收器
    MyApplication.getManager().registerReceiver(musicReceiver, intentFilter);
  }

  /**
   * Registers localReceiver on the host activity for both the progress action and the user icon
   * action; it is called from onCreateView, while the fragment is attached.
   */
  private void registerLocalReceiver() {
    //创建intentFilter 对象
    intentFilter = new IntentFilter();
    //设置自定义广播
    intentFilter.addAction("com.evnovex.UPDATE_PROGRESS");
    //设置更换头像后的广播
    intentFilter.addAction("com.suka.usericon");
    Log.i("AIYO", "onReceive:  监听广播变化");
    //初始化广播接收器
    localReceiver = new LocalReceiver();
    // 注册广播接收器
    getActivity().registerReceiver(localReceiver, intentFilter);
  }

  /**
   * Both registrations share this class, and it dispatches only on the action, so a progress
   * broadcast reaching either one leads to the same updateAnim call.
   */
  class LocalReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      switch (action) {
        case "com.evnovex.UPDATE_PROGRESS":
          updateAnim();
          break;
        case "com.suka.usericon":
          // A new user icon resets the avatar to the default image; it does not load the new
          // picture.
          open_ranking.setImageResource(R.mipmap.icon_mine);
          break;
        default:
      }
    }
  }

  /**
   * Mirrors player state onto the play button: the animation runs while the service's MediaPlayer
   * reports playing and stops otherwise. Until the service and its player both exist, nothing
   * changes.
   */
  private void updateAnim() {
    if (AlphaActivity.getService() != null) {
      if (AlphaActivity.getService().getMediaPlayer() != null) {
        // MediaPlayer.isPlaying throws IllegalStateException in an invalid player state; the catch
        // leaves the animation as it was.
        try {
          if (AlphaActivity.getService().getMediaPlayer().isPlaying()) {
            animationDrawable.start();
          } else {
            animationDrawable.stop();
          }
        } catch (Exception e) {
        }
      }
    }
  }

  private void initEvent() {
    play_ranking.setOnClickListener(this);
    open_ranking.setOnClickListener(this);
    toolbar_tv_singer.setOnClickListener(this);
    toolbar_tv_musicman.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ranking_open:
        menu.toggle(); //打开抽屉
        break;
      case R.id.ranking_singer:
        selectfragment(v.getId());
        break;

      case R.id.ranking_musicman:
        selectfragment(v.getId());
        break;

      case R.id.ranking_play:
        Intent intent = new Intent();
        // Until the music service is bound the button does nothing, as on the home page.
        if (AlphaActivity.getService() == null) break;
        // ListisNull and ListisEmpty both end in the same toast; only a list that passes both
        // checks opens the detail screen.
        if (AlphaActivity.getService().ListisNull()) {
          Toast.makeText(getActivity(), "播放列表为空", Toast.LENGTH_SHORT).show();
        } else {
          if (AlphaActivity.getService().ListisEmpty()) {
            Toast.makeText(getActivity(), "播放列表为空", Toast.LENGTH_SHORT).show();
          } else {
            // With no player yet, playMusic is called before the detail screen opens; with an
            // existing player, the screen opens on the current playback. In both cases the target
            // class is the runtime class of the PlayIt singleton.
            if (AlphaActivity.getService().getMediaPlayer() == null) {
              AlphaActivity.getService().playMusic();
              PlayDetail instance = PlayIt.getInstance();
              intent.setClass(getActivity(), instance.getClass());
              startActivity(intent);

            } else {
              PlayDetail instance = PlayIt.getInstance();
              intent.setClass(getActivity(), instance.getClass());
              startActivity(intent);
            }

          }
        }
        break;
    }
  }

  /**
   * Each call builds a new fragment and replace() swaps the container, which lives in this
   * fragment's view, so the child manager holds them. Earlier instances are hidden first if they
   * are still set. The transaction goes on the child manager's back stack, which Back in the
   * activity leaves alone, so Back does not undo the switch.
   */
  private void selectfragment(int id) {
    //1.获取fragmentmanager对象
    FragmentManager fm = getChildFragmentManager();
    //2.开启事务
    FragmentTransaction transaction = fm.beginTransaction();
    //隐藏
    hideFragment(transaction);
    //3.碎片替换
    switch (id) {
      // The chosen label turns white and the other black. A new SingerRankFragment replaces
      // whatever fg_ranking held, and the field keeps it so hideFragment can hide it on the next
      // switch.
      case R.id.ranking_singer:
        toolbar_tv_singer.setTextColor(Color.WHITE);
        toolbar_tv_musicman.setTextColor(Color.BLACK);
        singerRankFragment = new SingerRankFragment();
        transaction.replace(R.id.fg_ranking, singerRankFragment);
        transaction.show(singerRankFragment);
        break;
      case R.id.ranking_musicman:
        toolbar_tv_musicman.setTextColor(Color.WHITE);
        toolbar_tv_singer.setTextColor(Color.BLACK);
        musicman = new RankFragment();
        transaction.replace(R.id.fg_ranking, musicman);
        transaction.show(musicman);
        break;
    }
    //4.将事务添加到返回栈中
    transaction.addToBackStack(null);
    //5.提交事务
    transaction.commit();

  }

  /**
   * Queues a hide for each ranking fragment created so far; each field stays null until its label
   * has been chosen once.
   */
  private void hideFragment(FragmentTransaction transaction) {
    if (singerRankFragment != null) {
      transaction.hide(singerRankFragment);
    }
    if (musicman != null) {
      transaction.hide(musicman);
    }

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Exceptions are swallowed so that a receiver that is not registered does not break
    // destruction.
    try {
      MyApplication.getManager().unregisterReceiver(musicReceiver);
      getActivity().unregisterReceiver(localReceiver);
    } catch (Exception e) {

    }
    // imagebitmap is still null when no avatar was loaded; the catch covers that case.
    try {
      imagebitmap.recycle();
    }catch (Exception e){

    }

  }
}
