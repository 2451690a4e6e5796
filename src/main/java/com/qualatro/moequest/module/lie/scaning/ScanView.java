/*
 * Animates a green horizontal line from top to bottom and back, one second each way, for as long
 * as the scan runs; resetView stops the animator and hides the line, and startScanAnim calls it
 * first so at most one animator drives the view.
 */
package com.qualatro.moequest.module.lie.scaning;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.msc.liedetector.R;

/**
 * Draws a scan line that sweeps up and down the view while the scan animation runs.
 */
public class ScanView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ValueAnimator animator;

    /** The line's place, 0 (top) to 1 (bottom); below 0 while no scan runs. */
    private float linePosition = -1;

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.green));
        paint.setStrokeWidth(6);
    }

    public void startScanAnim() {
        resetView();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE makes each repeat run from 1 back to 0, so the line sweeps up again rather than
        // jumping to the top.
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                linePosition = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void resetView() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        linePosition = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (linePosition >= 0) {
            // The fraction scales by the current height, so 0.5 on a 400 px view draws at y = 200.
            float y = linePosition * getHeight();
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
    }
}
