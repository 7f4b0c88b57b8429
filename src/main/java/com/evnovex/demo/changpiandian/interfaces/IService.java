/*
 * Gives the holder of an implementing object a way to reach the MusicService instance.
 */
package com.evnovex.demo.changpiandian.interfaces;

import com.evnovex.demo.changpiandian.service.MusicService;

public interface IService {
	public MusicService getService();
}
