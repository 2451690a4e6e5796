package com.qualatro.moequest.module.lie;

import android.os.Bundle;

import com.msc.liedetector.R;

/**
 * The voice scan: the finger scan's hold-for-two-ticks flow, on a microphone.
 */
public class VoiceActivity extends FingerActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_voice;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        titleTv.setText(R.string.voice);
    }
}
