/*
 * Loads an image with Glide, showing emptyImg while it loads and erroImg if it fails. Any tag
 * other than 0 loads the image as it is; tag 0 takes the image as a bitmap and crops it to a
 * circle.
 */
package com.evnovex.demo.changpiandian.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Loads an image with an error and a placeholder drawable; tag 0 crops it to a circle (avatars).
 */
public class GlideImgManager {

    public static void glideLoader(final Context context, String url, int erroImg, int emptyImg, final ImageView iv, int tag) {
        if (tag != 0) {
            Glide.with(context).load(url).placeholder(emptyImg).error(erroImg).into(iv);
            return;
        }
        // Decoding to a bitmap here lets setResource wrap it in a circular drawable instead of
        // setting it on the view directly.
        Glide.with(context).load(url).asBitmap().centerCrop().placeholder(emptyImg).error(erroImg).into(new BitmapImageViewTarget(iv) {
            @Override
            protected void setResource(Bitmap resource) {
                RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                circle.setCircular(true);
                iv.setImageDrawable(circle);
            }
        });
    }
}
