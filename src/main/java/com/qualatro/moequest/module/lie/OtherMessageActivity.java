package com.qualatro.moequest.module.lie;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatro.moequest.base.RxBaseActivity;
import com.msc.liedetector.R;

public class OtherMessageActivity extends RxBaseActivity implements View.OnClickListener{

    TextView contentTv;

    TextView titleTv;

    ImageView leftIv;

    LinearLayout score_ll;

    TextView scoreTv;

    TextView loveTv;

    TextView cupTv;

    TextView memberopen_tv;

    String type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_other_message;
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Putting the literal on the left of equals keeps a null extra from throwing; a null value
        // falls through to the else branch.
        type = getIntent().getStringExtra("type");
        if("message".equals(type)){
            score_ll.setVisibility(View.VISIBLE);
            titleTv.setText("写给你的一封信");
            contentTv.setText(R.string.about_content11);
        }else if("message2".equals(type)){
            score_ll.setVisibility(View.VISIBLE);
            titleTv.setText("写给你的一封信");
            contentTv.setText(R.string.about_content12);
        }else{
            score_ll.setVisibility(View.GONE);
            titleTv.setText(R.string.copyright);
            contentTv.setText(R.string.contact_content);
        }

        leftIv.setBackgroundResource(R.mipmap.icon_back);
        leftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        scoreTv.setOnClickListener(this);
        loveTv.setOnClickListener(this);
        cupTv.setOnClickListener(this);
        memberopen_tv.setOnClickListener(this);
    }

    /**
     * Only memberopen_tv is matched. For a type other than the two letter types, it does nothing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.memberopen_tv:
                if("message".equals(type)){
                    gotoMarket("com.msc.tasker");
                }else if("message2".equals(type)){
                    gotoMarket("zhuajiu.licc.com.zhuajiu");
                }
                break;
        }
    }
    public void gotoMarket(String package_name){
        Uri uri = Uri.parse("market://details?id="+package_name);
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        try {
            startActivity(intent);
        }catch (ActivityNotFoundException e){
            // 没有应用市场时不做处理
        }
    }
}
