// Stand-in for the image picker library (com.zzti.fengyongge.imagepicker), which no registry serves: asks the
// system for one image (ACTION_GET_CONTENT) and returns RESULT_OK with extra "photos" = ArrayList<String> of
// its absolute path (a content:// image is copied into the cache dir first); cancel returns no data.
// It has no views of its own.
package com.zzti.fengyongge.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class PhotoSelectorActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null)
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String path = null;
        Uri uri = data == null ? null : data.getData();
        if (resultCode == RESULT_OK && uri != null) {
            if ("file".equals(uri.getScheme())) path = uri.getPath();
            else try (InputStream in = getContentResolver().openInputStream(uri)) {
                String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
                File f = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + "." + (ext == null ? "jpg" : ext));
                try (OutputStream out = new FileOutputStream(f)) {
                    byte[] b = new byte[8192];
                    for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
                }
                path = f.getAbsolutePath();
            } catch (Exception e) {
                path = null;
            }
        }
        if (path == null) setResult(RESULT_CANCELED);
        else {
            ArrayList<String> photos = new ArrayList<>();
            photos.add(path);
            setResult(RESULT_OK, new Intent().putExtra("photos", photos));
        }
        finish();
    }
}
