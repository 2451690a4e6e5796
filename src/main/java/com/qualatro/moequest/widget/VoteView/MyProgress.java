package com.qualatro.moequest.widget.VoteView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.msc.liedetector.R;

/**
 * The vote bar: the first choice's share in red from the left, the rest in green.
 */
public class MyProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int progress = 50;

    public MyProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** progress is the first choice's share, 0 to 100. */
    public void updateProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int split = getWidth() * progress / 100;
        paint.setColor(ContextCompat.getColor(getContext(), R.color.red));
        canvas.drawRect(0, 0, split, getHeight(), paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.green));
        canvas.drawRect(split, 0, getWidth(), getHeight(), paint);
    }
}
