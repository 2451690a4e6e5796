package com.qualatro.moequest.module.lie.faceview;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * A TextureView clipped to a rounded outline; turnRound applies the radius set last.
 */
public class RoundTextureView extends TextureView {

    private final RoundOutline outline = new RoundOutline();

    public RoundTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outline.clip(this);
    }

    public void setRadius(int radius) {
        outline.radius = radius;
    }

    public void turnRound() {
        invalidateOutline();
    }

    /** Clips a view to a rectangle with corners of radius; a radius of half the side is a circle. */
    static class RoundOutline extends ViewOutlineProvider {

        int radius;

        void clip(View view) {
            view.setOutlineProvider(this);
            view.setClipToOutline(true);
        }

        @Override
        public void getOutline(View view, Outline outline) {
            outline.setRoundRect(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight(), radius);
        }
    }
}
