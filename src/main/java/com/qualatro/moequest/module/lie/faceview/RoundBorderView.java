/*
 * Draws an 8 px stroked rounded rectangle in the primary colour along the view's edges; setRadius
 * stores the corner radius, and turnRound redraws so the change shows.
 */
package com.qualatro.moequest.module.lie.faceview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.msc.liedetector.R;

/**
 * Draws a rounded border over the preview, with the same radius as the preview's clip.
 */
public class RoundBorderView extends View {

    private static final int BORDER_WIDTH = 8;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int radius;

    public RoundBorderView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(BORDER_WIDTH);
        paint.setColor(getResources().getColor(R.color.colorPrimary));
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void turnRound() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the rectangle's edge, so insetting by half its width, 4 px,
        // keeps all 8 px inside the view instead of clipping the outer half.
        float inset = BORDER_WIDTH / 2f;
        canvas.drawRoundRect(new RectF(inset, inset, getWidth() - inset, getHeight() - inset), radius, radius, paint);
    }
}
