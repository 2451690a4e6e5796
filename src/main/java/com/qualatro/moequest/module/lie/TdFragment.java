/*
 * Explore tab that sets its title and routes three buttons to other screens. The first two open
 * TruthordareActivity with an int extra type of 0 or 1, and the third opens AnswerBookActivity
 * with no extra.
 */
package com.qualatro.moequest.module.lie;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatro.moequest.base.RxBaseFragment;
import com.msc.liedetector.R;

public class TdFragment extends RxBaseFragment implements View.OnClickListener{

    TextView titleTv;

    LinearLayout item0Btn;

    LinearLayout item1Btn;

    LinearLayout item2Btn;



    /**
     * Takes no arguments, so the fragment starts without a bundle.
     */
    public static TdFragment newInstance() {

        TdFragment fragment = new TdFragment();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_td;
    }

    @Override
    public void initViews() {
        titleTv.setText("探索");
        item0Btn.setOnClickListener(this);
        item1Btn.setOnClickListener(this);
        item2Btn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item0_btn:
                // The extra is put as an int, so the receiving screen must read type as an int,
                // unlike the string type extra that OtherMessageActivity reads.
                Intent intent = new Intent(getActivity(),TruthordareActivity.class);
                intent.putExtra("type",0);
                startActivity(intent);
                break;
            case R.id.item1_btn:
                Intent intent2 = new Intent(getActivity(),TruthordareActivity.class);
                intent2.putExtra("type",1);
                startActivity(intent2);
                break;
            case R.id.item2_btn:
                startActivity(new Intent(getActivity(),AnswerBookActivity.class));
                break;
        }
    }

}
