/*
 * Draws random strings from a string-array resource. draw reads the array given by getArrayId each
 * time it runs and picks one entry uniformly. Subclasses change the array, the title, the button
 * text or draw itself through these protected hooks, because initViews and initToolBar call the
 * hooks rather than fixed values.
 */
package com.qualatro.moequest.module.lie;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qualatro.moequest.base.RxBaseActivity;
import com.msc.liedetector.R;

import java.util.Random;

/**
 * Truth or dare: the int extra "type" picks truth (0) or dare (1); the screen shows one item drawn
 * at random from that array, and its button draws another.
 */
public class TruthordareActivity extends RxBaseActivity implements View.OnClickListener {

    protected TextView contentTv;

    private final Random random = new Random();

    @Override
    public int getLayoutId() {
        return R.layout.activity_truthordare;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        contentTv = findViewById(R.id.td_content_tv);
        TextView nextBtn = findViewById(R.id.td_next_btn);
        nextBtn.setText(getButtonText());
        nextBtn.setOnClickListener(this);
        draw();
    }

    @Override
    public void initToolBar() {
        setTitleBar(getString(getTitleText()));
    }

    protected int getArrayId() {
        // A missing extra defaults to 0 and shows truth; any value other than 1 also gives truth.
        return getIntent().getIntExtra("type", 0) == 1 ? R.array.dare_array : R.array.truth_array;
    }

    protected int getTitleText() {
        return getIntent().getIntExtra("type", 0) == 1 ? R.string.dare : R.string.truth;
    }

    protected int getButtonText() {
        return R.string.next_one;
    }

    protected void draw() {
        String[] items = getResources().getStringArray(getArrayId());
        // nextInt(n) returns 0 to n-1, so each array needs at least one item or this throws. The
        // same item can come up twice in a row.
        contentTv.setText(items[random.nextInt(items.length)]);
    }

    @Override
    public void onClick(View v) {
        draw();
    }
}
