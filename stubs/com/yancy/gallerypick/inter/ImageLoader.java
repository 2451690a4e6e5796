// Stand-in for GalleryPick (not served by any registry): a small working image picker with only
// the members the app calls. It lists the images in the device's pictures folder.
package com.yancy.gallerypick.inter;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void displayImage(Context context, String path, ImageView imageView);
}
