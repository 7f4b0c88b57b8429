// Stand-in for the Bmob SDK (cn.bmob.v3), which no registry serves: keeps the application context and stores
// a batch of files one after another through BmobFile.upload (the app's backend keeps them); callbacks on
// the main thread.
package cn.bmob.v3;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.datatype.BmobFile;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UploadBatchListener;
import cn.bmob.v3.listener.UploadFileListener;

public class Bmob {
    private static Context context;

    public static void initialize(BmobConfig config) {
        context = config.context;
    }

    public static Context getApplicationContext() {
        return context;
    }

    /** onSuccess once with all URLs in the order of paths, or onError on the first failure or missing path. */
    public static void uploadBatch(String[] paths, UploadBatchListener l) {
        next(paths, l, new ArrayList<BmobFile>(), new ArrayList<String>());
    }

    private static void next(final String[] paths, final UploadBatchListener l, final List<BmobFile> files, final List<String> urls) {
        if (urls.size() == paths.length) {
            l.onSuccess(files, urls);
            return;
        }
        String p = paths[urls.size()];
        final BmobFile f = new BmobFile(p == null ? null : new File(p));
        f.upload(new UploadFileListener() {
            public void done(BmobException e) {
                if (e != null) {
                    l.onError(e.getErrorCode(), e.getMessage());
                    return;
                }
                files.add(f);
                urls.add(f.getFileUrl());
                next(paths, l, files, urls);
            }
        });
    }
}
