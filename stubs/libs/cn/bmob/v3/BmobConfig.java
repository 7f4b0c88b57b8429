// Stand-in for the Bmob SDK (cn.bmob.v3), which no registry serves: the set-up; only the context is kept.
package cn.bmob.v3;

import android.content.Context;

public class BmobConfig {
    final Context context;

    BmobConfig(Context context) {
        this.context = context.getApplicationContext();
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setApplicationId(String id) { return this; }

        public Builder setConnectTimeout(long seconds) { return this; }

        public Builder setUploadBlockSize(int bytes) { return this; }

        public Builder setFileExpiration(long seconds) { return this; }

        public BmobConfig build() {
            return new BmobConfig(context);
        }
    }
}
