/*
 * Hosts five tab fragments in one container and switches between them with hide and show rather
 * than replace, so each tab keeps its views. initViews checks the first tab, which fires
 * onCheckedChanged and builds that tab's fragment. Each later change is mapped to an index through
 * TAB_IDS. current always points at the visible fragment, so the next switch can hide it.
 */
package com.qualatro.moequest.module.home;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.qualatro.moequest.base.RxBaseActivity;
import com.qualatro.moequest.module.lie.CommunityFragment;
import com.qualatro.moequest.module.lie.LieDetectorFragment;
import com.qualatro.moequest.module.lie.LieListFragment;
import com.qualatro.moequest.module.lie.TdFragment;
import com.qualatro.moequest.module.lie.TruthFragment;
import com.msc.liedetector.R;

/**
 * The main screen: five tabs, each showing one fragment. A fragment is created the first time its
 * tab is chosen and is then kept, hidden while another tab shows.
 */
public class MainActivity extends RxBaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Position matters: the index of an id in this array is the index createFragment switches on.
     */
    private static final int[] TAB_IDS = {R.id.tab_1, R.id.tab_2, R.id.tab_3, R.id.tab_4, R.id.tab_5};

    /**
     * Filled lazily; a null entry means that tab has not been opened yet.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];

    private Fragment current;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        RadioGroup tabs = findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener(this);
        // The listener is set before this check, so checking the first tab already shows its
        // fragment.
        tabs.check(R.id.tab_1);
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == checkedId) {
                showFragment(i);
            }
        }
    }

    private void showFragment(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // current is null only before the first tab has been shown.
        if (current != null) {
            transaction.hide(current);
        }
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            // A first visit adds the fragment and later visits only show it again, so its state
            // survives tab changes.
            transaction.add(R.id.main_content, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        current = fragments[index];
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return LieDetectorFragment.newInstance();
            case 1:
                return CommunityFragment.newInstance();
            case 2:
                return LieListFragment.newInstance();
            case 3:
                return TdFragment.newInstance();
            // Index 4, the fifth tab, plus any index outside 0 to 3.
            default:
                return new TruthFragment();
        }
    }
}
