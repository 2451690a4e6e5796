/*
 * Once setOriginalSize has two positive sizes, takes the offered width and derives the height from
 * the ratio; until then it measures as a plain image view.
 */
package com.qualatro.moequest.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose height follows its width in the ratio set by setOriginalSize.
 */
public class RatioImageView extends AppCompatImageView {

    private int originalWidth;

    private int originalHeight;

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOriginalSize(int originalWidth, int originalHeight) {
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (originalWidth > 0 && originalHeight > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Integer arithmetic: 1080 wide for an 800 × 600 image gives 1080 × 600 / 800 = 810;
            // the height spec is ignored.
            setMeasuredDimension(width, width * originalHeight / originalWidth);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
