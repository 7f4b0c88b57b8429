/*
 * Decodes an image file with a power-of-two sample size, so that the result is no smaller than the
 * requested width and height.
 */
package com.evnovex.demo.changpiandian.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes an image file scaled down to about the requested size.
 */
public class ImageUtil {

    public static Bitmap scaleBitmap(String filePath, int reqW, int reqH) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the image's size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int sample = 1;
        // The sample doubles while the image would still be at least as large as the request. For
        // a 4000×3000 file and a 1000×750 request, 2 and then 4 pass, 8 gives 500 < 1000, so the
        // sample stays 4 and the result is 1000×750.
        while (options.outWidth / (sample * 2) >= reqW && options.outHeight / (sample * 2) >= reqH) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
