package com.evnovex.demo.changpiandian.interfaces;

public interface DownloadIService {
	/**
	 * @param path 下载路径
	 * @param dir 存储目录
	 * @param filename 文件名称
	 */
	public  void startDownload(final String path, final String dir, final String filename);

}
