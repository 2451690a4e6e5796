package com.qualatro.moequest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.msc.liedetector.R;
import com.qualatro.moequest.module.commonality.AppSplashActivity;
import com.qualatro.moequest.module.home.MainActivity;
import com.qualatro.moequest.network.RetrofitHelper;

import backend.LieServer;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test helper: starts the app from its launcher and follows the screens it opens. */
public final class AppStart {

    private AppStart() {
    }

    private static ActivityController<Activity> main;

    /** The launcher, followed to the main screen, logged out. */
    public static MainActivity start() {
        RetrofitHelper.userid = "";
        return follow(Robolectric.buildActivity(AppSplashActivity.class).setup().get());
    }

    /** Brings the main screen back to the front, as when the screen opened from it finishes. */
    public static void back() {
        main.pause().resume();
        idle();
    }

    /** Opens the tab with this id on the main screen and returns the view that it shows. */
    public static View tab(MainActivity main, int tabId) {
        main.findViewById(tabId).performClick();
        idle();
        return shown(main).getView();
    }

    /** Opens a tab that shows a list, waits for its first load and returns the list. */
    public static RecyclerView openList(MainActivity main, int tabId) {
        View tab = tab(main, tabId);
        idleFor(500);
        SwipeRefreshLayout swipe = tab.findViewById(R.id.swipe_refresh);
        await(() -> !swipe.isRefreshing());
        return tab.findViewById(R.id.recycle);
    }

    /** Starts the stand-in server on a free port and points the app at it. */
    public static LieServer serve() throws IOException {
        LieServer server = new LieServer(0);
        RetrofitHelper.baseUrl = server.getUrl();
        return server;
    }

    /** The fragment that the main screen shows. */
    public static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.main_content && !fragment.isHidden()) {
                return fragment;
            }
        }
        throw new AssertionError("no tab shown");
    }

    /** Launches the activity that from started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> next = Robolectric.buildActivity(cls, intent).setup();
            if (next.get() instanceof MainActivity) {
                main = (ActivityController<Activity>) next;
            }
            idle();
            return next.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view and launches the activity that the click started. */
    public static <T extends Activity> T open(Activity from, View view) {
        view.performClick();
        idle();
        return follow(from);
    }

    /** Scrolls the list to its end until no page loads there any more (the footer, last, hides). */
    public static void toEnd(RecyclerView list) {
        await(() -> {
            int last = list.getAdapter().getItemCount() - 1;
            list.scrollToPosition(last);
            idle();
            RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(last);
            return footer != null && footer.itemView.getVisibility() == View.GONE;
        });
    }

    /** Scrolls to the end while the server fails there, then, with it answering, up and to the end again. */
    public static void toEndPastAFailedPage(RecyclerView list, LieServer server) {
        RetrofitHelper.baseUrl = server.getUrl() + "gone/";
        toEnd(list);
        RetrofitHelper.baseUrl = server.getUrl();
        list.scrollToPosition(0);
        idle();
        toEnd(list);
    }

    /** Whether view, drawn, shows a pixel of this colour. */
    public static boolean shows(View view, int color) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return Arrays.stream(pixels).anyMatch(pixel -> pixel == color);
    }

    /** Taps the middle of view through the activity's window, as a finger does. */
    public static void tap(Activity activity, View view) {
        touch(activity, view, MotionEvent.ACTION_DOWN);
        touch(activity, view, MotionEvent.ACTION_UP);
        idle();
    }

    /** Sends a touch to the activity's window at the middle of view, as a finger's arrives. */
    public static void touch(Activity activity, View view, int action) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view of the list's item at position; it has to be laid out. */
    public static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the shown text views under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until condition holds (network answers arrive on it), for 10 s at most. */
    public static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }
}
