/*
 * Shares one lazily created MediaPlayer: the holder class builds it on the first getInstance call,
 * and every later caller gets that same object.
 */
package com.evnovex.demo.changpiandian.singleclass;

import android.media.MediaPlayer;

public class MyMusicPlayer {
    //静态内部类实现的单例
    public static MediaPlayer getInstance(){
        return SingletonHolder.instance;
    }

    private static class SingletonHolder{
        private static MediaPlayer instance = new MediaPlayer();
    }

}
