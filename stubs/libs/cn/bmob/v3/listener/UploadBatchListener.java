// Stand-in for the Bmob SDK (cn.bmob.v3), which no registry serves: batch upload callbacks.
package cn.bmob.v3.listener;

import java.util.List;

import cn.bmob.v3.datatype.BmobFile;

public interface UploadBatchListener {
    void onSuccess(List<BmobFile> files, List<String> urls);

    void onProgress(int curIndex, int curPercent, int total, int totalPercent);

    void onError(int code, String description);
}
