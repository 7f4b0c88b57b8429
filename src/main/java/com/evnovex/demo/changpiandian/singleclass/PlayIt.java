/*
 * Keeps one PlayDetail for the process: the private constructor blocks instances of PlayIt, and
 * the holder class creates the PlayDetail on the first getInstance call.
 */
package com.evnovex.demo.changpiandian.singleclass;

import com.evnovex.demo.changpiandian.activity.PlayDetail;

public class PlayIt {


    private PlayIt (){}
    /**
     * 单例对象实例
     */
    private static class SingletonHolder {
        private static  PlayDetail instance = new PlayDetail();
    }
    public static  PlayDetail getInstance() {
        return SingletonHolder.instance;
    }

}
