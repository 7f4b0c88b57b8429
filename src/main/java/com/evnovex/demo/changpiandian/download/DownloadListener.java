/*
 * Callbacks a download task uses to report progress and its outcome.
 */
package com.evnovex.demo.changpiandian.download;

public interface DownloadListener {

        void onProgress(int progress);

        void onSuccess();

        void onFailed();

        void onPaused();

        void onCanceled();

}
