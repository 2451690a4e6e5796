/*
 * Robolectric tests open the explore tab (tab_4) and the truth tab (tab_5) of a fresh
 * MainActivity. They check that the truth, dare and answer-book screens show text drawn from their
 * own string arrays. assertDrawsFrom checks the shown text before and after a td_next_btn click;
 * items reads an array and content reads the shown text.
 */
package com.qualatro.moequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.msc.liedetector.R;
import com.qualatro.moequest.module.home.MainActivity;
import com.qualatro.moequest.module.lie.AnswerBookActivity;
import com.qualatro.moequest.module.lie.TruthFragment;
import com.qualatro.moequest.module.lie.TruthordareActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {

    @Test
    public void truthAndDareDrawFromTheirOwnArrays() {
        MainActivity main = AppStart.start();
        View explore = AppStart.tab(main, R.id.tab_4);
        // item0_btn and item1_btn both open TruthordareActivity, and they differ only in which
        // array their text comes from.
        TruthordareActivity truth = AppStart.open(main, explore.findViewById(R.id.item0_btn));
        assertDrawsFrom(truth, R.array.truth_array);
        TruthordareActivity dare = AppStart.open(main, explore.findViewById(R.id.item1_btn));
        assertDrawsFrom(dare, R.array.dare_array);
    }

    @Test
    public void answerBookDrawsAnAnswerOnItsButton() {
        MainActivity main = AppStart.start();
        AnswerBookActivity book = AppStart.open(main, AppStart.tab(main, R.id.tab_4).findViewById(R.id.item2_btn));
        // Before the first click the answer book shows answer_hint, not an answer.
        assertEquals(book.getString(R.string.answer_hint), content(book));
        book.findViewById(R.id.td_next_btn).performClick();
        assertTrue(items(book, R.array.answer_array).contains(content(book)));
    }

    @Test
    public void truthTabShowsItsLayout() {
        MainActivity main = AppStart.start();
        ViewGroup truth = (ViewGroup) AppStart.tab(main, R.id.tab_5);
        assertTrue(AppStart.shown(main) instanceof TruthFragment);
        assertTrue(truth.isShown());
        // The tab root's second child holds the truth_content text.
        assertEquals(main.getString(R.string.truth_content), ((TextView) truth.getChildAt(1)).getText().toString());
    }

    private static void assertDrawsFrom(Activity activity, int arrayId) {
        List<String> items = items(activity, arrayId);
        // Membership, not equality, is checked, so any item of the array passes both before and
        // after the click.
        assertTrue(items.contains(content(activity)));
        activity.findViewById(R.id.td_next_btn).performClick();
        assertTrue(items.contains(content(activity)));
    }

    private static List<String> items(Activity activity, int arrayId) {
        return Arrays.asList(activity.getResources().getStringArray(arrayId));
    }

    private static String content(Activity activity) {
        return ((TextView) activity.findViewById(R.id.td_content_tv)).getText().toString();
    }
}
