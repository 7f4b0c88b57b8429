/*
 * Callback set for a download: an int progress value, plus success, failure, pause and cancel
 * notices.
 */
package com.evnovex.demo.changpiandian.listener;

public interface DownloadListener
{
    void onProgress(int progress);

    void onSuccess();

    void onFailed();

    void onPaused();

    void onCanceled();
}
