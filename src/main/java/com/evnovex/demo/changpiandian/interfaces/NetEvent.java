/*
 * Callback for network changes; implementers receive the new network state as a string.
 */
package com.evnovex.demo.changpiandian.interfaces;

/**
 * 网络变化回调接口。
 */
public interface NetEvent {
    public void onNetChange(String netMobile);
}
