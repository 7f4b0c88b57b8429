/*
 * In the background, doInBackground requests only the bytes after those already saved and appends
 * them. It returns one of four status codes, and onPostExecute turns that code into a listener
 * callback. pauseDownload and cancelDownload only set flags, which the copy loop checks after each
 * read. A paused file stays on disk for a later resume, and a canceled one is deleted.
 */
package com.evnovex.demo.changpiandian.download;

import android.os.AsyncTask;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Streams execute(url) into sdcard/sukamusic/<url tail>, resuming from the length already on disk,
 * and reports to the listener.
 */
public class DownloadTask extends AsyncTask<String, Integer, Integer> {
    private static final int SUCCESS = 0, FAILED = 1, PAUSED = 2, CANCELED = 3;
    private DownloadListener listener;
    private boolean isPaused;
    private boolean isCanceled;
    private int lastProgress;

    /**
     * songid and songname are not needed to fetch the file.
     */
    public DownloadTask(DownloadListener listener, String songid, String songname) {
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(String... params) {
        String url = params[0];
        // The name is the text after the last slash, so .../a/song.mp3 becomes song.mp3, and a URL
        // with no slash is used whole.
        File file = new File("sdcard/sukamusic", url.substring(url.lastIndexOf("/") + 1));
        file.getParentFile().mkdirs();
        long done = file.length();
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url)
                    .header("Range", "bytes=" + done + "-").build()).execute();
            // 416 means the server has no bytes past the saved length, so the file is taken as
            // complete.
            if (response.code() == 416) {
                response.close();
                return SUCCESS;
            }
            if (!response.isSuccessful()) {
                response.close();
                return FAILED;
            }
            // Any success other than 206 carries the whole file, so the count restarts at 0 and
            // setLength below truncates the old bytes.
            if (response.code() != 206) {
                done = 0;
            }
            // With 1000 bytes saved and 3000 sent, total is 4000, and after 2000 more bytes
            // progress is 3000 * 100 / 4000 = 75. With nothing saved and an unknown length of -1,
            // total is -1 and no progress is published.
            long total = done + response.body().contentLength();
            InputStream is = response.body().byteStream();
            RandomAccessFile saved = new RandomAccessFile(file, "rw");
            saved.setLength(done);
            saved.seek(done);
            byte[] b = new byte[8192];
            int len;
            try {
                while ((len = is.read(b)) != -1) {
                    // On pause or cancel the chunk just read is dropped, so the saved length stays
                    // exact for the next resume.
                    if (isCanceled || isPaused) {
                        break;
                    }
                    saved.write(b, 0, len);
                    done += len;
                    if (total > 0) {
                        publishProgress((int) (done * 100 / total));
                    }
                }
            } finally {
                saved.close();
                response.close();
            }
        } catch (Exception e) {
            // An error raised while canceling falls through to the cancel handling below.
            if (!isCanceled) {
                return FAILED;
            }
        }
        if (isCanceled) {
            file.delete();
            return CANCELED;
        }
        return isPaused ? PAUSED : SUCCESS;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Only rises are forwarded, so several chunks at the same percent give one call, and 0 is
        // never reported.
        if (values[0] > lastProgress) {
            lastProgress = values[0];
            listener.onProgress(lastProgress);
        }
    }

    @Override
    protected void onPostExecute(Integer status) {
        switch (status) {
            case SUCCESS:
                listener.onSuccess();
                break;
            case PAUSED:
                listener.onPaused();
                break;
            case CANCELED:
                listener.onCanceled();
                break;
            default:
                listener.onFailed();
        }
    }

    public void pauseDownload() {
        isPaused = true;
    }

    public void cancelDownload() {
        isCanceled = true;
    }
}
