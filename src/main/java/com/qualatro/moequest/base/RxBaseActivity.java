package com.qualatro.moequest.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.msc.liedetector.R;

/**
 * Sets the layout from getLayoutId, binds its views through the activity's $$ViewBinder, then
 * calls initViews and initToolBar. The views are unbound when the activity is destroyed.
 */
public abstract class RxBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initViews(savedInstanceState);
        initToolBar();
    }

    public abstract int getLayoutId();

    public abstract void initViews(Bundle savedInstanceState);

    public abstract void initToolBar();

    /**
     * Shows title in the layout's title bar and makes its left icon a back control.
     */
    protected void setTitleBar(CharSequence title) {
        ((TextView) findViewById(R.id.tool_title_tv)).setText(title);
        View leftIv = findViewById(R.id.ivLeftIv);
        leftIv.setBackgroundResource(R.mipmap.icon_back);
        leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
