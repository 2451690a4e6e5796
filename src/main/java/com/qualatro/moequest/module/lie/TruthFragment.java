/*
 * Fragment that only supplies its layout, fragment_truth; initViews wires no views and onClick has
 * an empty body.
 */
package com.qualatro.moequest.module.lie;

import android.view.View;

import com.qualatro.moequest.base.RxBaseFragment;
import com.msc.liedetector.R;

public class TruthFragment extends RxBaseFragment implements View.OnClickListener {


    @Override
    public int getLayoutId() {
        return R.layout.fragment_truth;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void onClick(View v) {

    }


}
