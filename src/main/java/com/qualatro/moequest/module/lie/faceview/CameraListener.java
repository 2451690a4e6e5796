/*
 * Callbacks through which a camera wrapper reports opening with its orientation, each preview
 * frame, closing, errors and configuration changes.
 */
package com.qualatro.moequest.module.lie.faceview;

import android.hardware.Camera;

public interface CameraListener {

    void onCameraOpened(Camera camera, int cameraId, int displayOrientation, boolean isMirror);

    void onPreview(byte[] data, Camera camera);

    void onCameraClosed();

    void onCameraError(Exception e);

    void onCameraConfigurationChanged(int cameraID, int displayOrientation);
}
