/*
 * Wraps the legacy android.hardware.Camera for one TextureView. The Builder collects the listener,
 * camera id, view, view size and screen rotation, and the constructor registers the helper as the
 * view's surface listener. start opens and configures the camera and attaches the texture if it
 * already exists; otherwise onSurfaceTextureAvailable attaches it later. Every preview frame is
 * passed on to the listener. stop, which also runs when the surface is destroyed, detaches the
 * callback and releases the camera, and release also unregisters from the view. start, stop and
 * onSurfaceTextureAvailable are synchronized on the helper.
 */
package com.qualatro.moequest.module.lie.faceview;

import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import java.io.IOException;
import java.util.List;

/**
 * Opens a camera, previews it on a TextureView and reports to a CameraListener. The preview size
 * is the supported one nearest the view's size; the display orientation follows the screen
 * rotation, mirrored for a front camera.
 */
public class CameraHelper implements Camera.PreviewCallback, TextureView.SurfaceTextureListener {

    /**
     * Null whenever no camera is open; start and stop use it as their guard, so repeated calls do
     * nothing.
     */
    private Camera mCamera;

    private final CameraListener cameraListener;

    /**
     * Null means the camera with the highest index is used.
     */
    private final Integer specificCameraId;

    private final TextureView previewDisplayView;

    private final Point previewViewSize;

    private final int rotation;

    private CameraHelper(Builder builder) {
        cameraListener = builder.cameraListener;
        specificCameraId = builder.specificCameraId;
        // The Builder accepts any View, but one that is not a TextureView fails this cast with
        // ClassCastException in build.
        previewDisplayView = (TextureView) builder.previewDisplayView;
        previewViewSize = builder.previewViewSize;
        rotation = builder.rotation;
        previewDisplayView.setSurfaceTextureListener(this);
    }

    /**
     * Opens the chosen camera (the last one when none is chosen) and starts its preview; a missing
     * camera or a failure goes to onCameraError.
     */
    public synchronized void start() {
        if (mCamera != null) {
            return;
        }
        // With no cameras, getNumberOfCameras() - 1 is -1, and the range check below reports that
        // as an error.
        int cameraId = specificCameraId != null ? specificCameraId : Camera.getNumberOfCameras() - 1;
        if (cameraId < 0 || cameraId >= Camera.getNumberOfCameras()) {
            cameraListener.onCameraError(new Exception("no camera " + cameraId));
            return;
        }
        try {
            mCamera = Camera.open(cameraId);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            boolean isMirror = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
            // The same value is set on the camera and passed to onCameraOpened.
            int displayOrientation = getDisplayOrientation(info, isMirror);
            mCamera.setDisplayOrientation(displayOrientation);
            Camera.Parameters parameters = mCamera.getParameters();
            Camera.Size previewSize = getBestSupportedSize(parameters.getSupportedPreviewSizes());
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            mCamera.setParameters(parameters);
            // If the texture is not ready yet, the preview starts without a surface until
            // onSurfaceTextureAvailable attaches it.
            if (previewDisplayView.isAvailable()) {
                mCamera.setPreviewTexture(previewDisplayView.getSurfaceTexture());
            }
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
            cameraListener.onCameraOpened(mCamera, cameraId, displayOrientation, isMirror);
        } catch (Exception e) {
            // stop releases a camera that opened before the failure; if open itself failed,
            // mCamera is still null, so stop does nothing and onCameraClosed is not called.
            stop();
            cameraListener.onCameraError(e);
        }
    }

    private int getDisplayOrientation(Camera.CameraInfo info, boolean isMirror) {
        // Maps the Surface rotation constant to degrees; an unknown value counts as 0.
        int degrees = rotation == Surface.ROTATION_90 ? 90
                : rotation == Surface.ROTATION_180 ? 180
                : rotation == Surface.ROTATION_270 ? 270 : 0;
        if (isMirror) {
            // Front camera with sensor 270 and screen rotation 90: (270+90)%360 = 0, and
            // (360-0)%360 = 0. The outer % turns 360 back into 0.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Back camera with sensor 90 and rotation 0: (90-0+360)%360 = 90. Adding 360 keeps the
        // result non-negative, for example sensor 0 and rotation 90 gives 270.
        return (info.orientation - degrees + 360) % 360;
    }

    /** The supported size whose long and short sides are nearest the view's. */
    private Camera.Size getBestSupportedSize(List<Camera.Size> sizes) {
        // Long and short sides are matched separately, so the orientation does not matter. For a
        // 1080x1920 view, a 1920x1080 size scores 0 and a 1280x720 size scores 640+360 = 1000.
        int viewLong = Math.max(previewViewSize.x, previewViewSize.y);
        int viewShort = Math.min(previewViewSize.x, previewViewSize.y);
        // The list must be non-empty. get(0) is only a starting value, and because the comparison
        // is a strict <, the earlier size wins a tie.
        Camera.Size best = sizes.get(0);
        int bestDistance = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int distance = Math.abs(Math.max(size.width, size.height) - viewLong)
                    + Math.abs(Math.min(size.width, size.height) - viewShort);
            if (distance < bestDistance) {
                best = size;
                bestDistance = distance;
            }
        }
        return best;
    }

    public synchronized void stop() {
        if (mCamera == null) {
            return;
        }
        // The frame callback is cleared before stopPreview and release, so frames stop reaching
        // the listener before the camera goes away.
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mCamera.release();
        mCamera = null;
        cameraListener.onCameraClosed();
    }

    public void release() {
        stop();
        previewDisplayView.setSurfaceTextureListener(null);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        cameraListener.onPreview(data, camera);
    }

    @Override
    public synchronized void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (mCamera != null) {
            try {
                mCamera.setPreviewTexture(surface);
            } catch (IOException e) {
                cameraListener.onCameraError(e);
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        stop();
        // Returning true tells the TextureView that it may release the SurfaceTexture; the camera
        // has already been stopped.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    public static final class Builder {

        private CameraListener cameraListener;

        private Integer specificCameraId;

        private View previewDisplayView;

        /**
         * Required: getBestSupportedSize reads it when start runs.
         */
        private Point previewViewSize;

        /**
         * A Surface.ROTATION_* value; if left unset it is 0, which counts as no rotation.
         */
        private int rotation;

        public Builder cameraListener(CameraListener cameraListener) {
            this.cameraListener = cameraListener;
            return this;
        }

        public Builder specificCameraId(Integer specificCameraId) {
            this.specificCameraId = specificCameraId;
            return this;
        }

        public Builder previewOn(View previewDisplayView) {
            this.previewDisplayView = previewDisplayView;
            return this;
        }

        public Builder previewViewSize(Point previewViewSize) {
            this.previewViewSize = previewViewSize;
            return this;
        }

        public Builder rotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public CameraHelper build() {
            return new CameraHelper(this);
        }
    }
}
