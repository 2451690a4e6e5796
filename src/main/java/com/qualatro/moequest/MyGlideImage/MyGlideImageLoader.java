/*
 * Implements the gallery picker's ImageLoader hook: each displayImage call has Glide load the
 * path, center-crop it into the given view and show the placeholder drawable until the image
 * arrives.
 */
package com.qualatro.moequest.MyGlideImage;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.msc.liedetector.R;
import com.yancy.gallerypick.inter.ImageLoader;

/**
 * Shows the gallery picker's images through Glide.
 */
public class MyGlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .centerCrop()
                .placeholder(R.drawable.placeholder_image)
                .into(imageView);
    }
}
