/*
 * Displays one image URL passed in the intent and saves what is currently drawn. LaunchActivity
 * packs the URL and title as extras. initViews loads the URL with Glide, and initToolBar, which
 * the base class runs next, uses the title and turns the right-hand text into the save control.
 */
package com.qualatro.moequest.module.commonality;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.qualatro.moequest.adapter.FeedAdapter;
import com.qualatro.moequest.base.RxBaseActivity;
import com.msc.liedetector.R;

import java.io.File;

/**
 * Shows one image full size; the save control writes it into the pictures folder.
 */
public class SingleMeiziDetailsActivity extends RxBaseActivity implements View.OnClickListener {

    private static final String EXTRA_URL = "url";

    private static final String EXTRA_TITLE = "title";

    private ImageView imageView;

    /**
     * Builds the intent but does not start it; the caller passes it to startActivity.
     */
    public static Intent LaunchActivity(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, SingleMeiziDetailsActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_single_meizi;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        imageView = findViewById(R.id.meizi_img);
        Glide.with(this).load(getIntent().getStringExtra(EXTRA_URL)).into(imageView);
    }

    @Override
    public void initToolBar() {
        setTitleBar(getIntent().getStringExtra(EXTRA_TITLE));
        TextView saveTv = findViewById(R.id.ivRightTv);
        saveTv.setText(R.string.save);
        saveTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Saves into the shared public pictures folder; the mkdirs result is ignored, because it
        // is false when the folder already exists.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // The && runs the cast only after the instanceof check passes, so while Glide has drawn
        // nothing or a non-bitmap drawable, the save reports failure. The file name is built from
        // the current millis: at 1000 ms it is lie_1000.png.
        boolean saved = imageView.getDrawable() instanceof BitmapDrawable
                && FeedAdapter.saveBitmap(((BitmapDrawable) imageView.getDrawable()).getBitmap(),
                dir.getPath(), "lie_" + System.currentTimeMillis() + ".png");
        Toast.makeText(this, saved ? R.string.save_success : R.string.save_fail, Toast.LENGTH_SHORT).show();
    }
}
