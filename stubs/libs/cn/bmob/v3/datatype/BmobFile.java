// Stand-in for the Bmob SDK (cn.bmob.v3), which no registry serves: upload posts the file's bytes to the app's
// backend (NetUrl.url + "upload?name=<file name>"), whose answer is the stored file's URL. Work runs off the
// main thread, callbacks come on it. delete only accepts a file this stand-in stored in this run.
package cn.bmob.v3.datatype;

import android.os.Handler;
import android.os.Looper;

import com.evnovex.demo.changpiandian.url.NetUrl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;
import cn.bmob.v3.listener.UploadFileListener;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BmobFile {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Set<String> STORED = Collections.synchronizedSet(new HashSet<String>());
    private File file;
    private String url;

    public BmobFile() {
    }

    public BmobFile(File file) {
        this.file = file;
    }

    public String getFileUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void upload(final UploadFileListener l) {
        new Thread(new Runnable() {
            public void run() {
                BmobException err = null;
                try {
                    if (file == null || !file.isFile()) throw new FileNotFoundException("no such file: " + file);
                    Request req = new Request.Builder().url(NetUrl.url + "upload?name=" + URLEncoder.encode(file.getName(), "UTF-8"))
                            .post(RequestBody.create(MediaType.parse("application/octet-stream"), file)).build();
                    try (Response res = CLIENT.newCall(req).execute()) {
                        if (!res.isSuccessful()) throw new IOException("HTTP " + res.code());
                        url = res.body().string().trim();
                        STORED.add(url);
                    }
                } catch (Exception e) {
                    err = new BmobException(9016, e.toString());
                }
                final BmobException done = err;
                MAIN.post(new Runnable() {
                    public void run() { l.done(done); }
                });
            }
        }).start();
    }

    /** The backend has no delete: a file stored here is only forgotten (it can't be deleted twice); anything else is refused. */
    public void delete(final UpdateListener l) {
        final boolean ours = url != null && STORED.remove(url);
        MAIN.post(new Runnable() {
            public void run() { l.done(ours ? null : new BmobException(9017, "not a file stored by this app: " + url)); }
        });
    }
}
