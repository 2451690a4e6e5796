// Stand-in for GalleryPick (not served by any registry): a small working image picker with only
// the members the app calls. It lists the images in the device's pictures folder.
package com.yancy.gallerypick.inter;

import java.util.List;

public interface IHandlerCallBack {

    void onStart();

    void onSuccess(List<String> photoList);

    void onCancel();

    void onFinish();

    void onError();
}
