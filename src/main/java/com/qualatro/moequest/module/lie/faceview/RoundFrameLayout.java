package com.qualatro.moequest.module.lie.faceview;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A FrameLayout clipped to a rounded outline, wrapped round a preview to crop it.
 */
public class RoundFrameLayout extends FrameLayout {

    private final RoundTextureView.RoundOutline outline = new RoundTextureView.RoundOutline();

    public RoundFrameLayout(Context context) {
        super(context);
        outline.clip(this);
    }

    public void setRadius(int radius) {
        outline.radius = radius;
    }

    public void turnRound() {
        invalidateOutline();
    }
}
