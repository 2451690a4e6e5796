/*
 * Holds the one dialog in a static field: show dismisses any earlier one before creating a
 * non-cancelable spinner, and cancel dismisses it if it is showing and forgets it.
 */
package com.qualatro.moequest.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * One round progress dialog at a time, shown while a request runs.
 */
public class CircleProgress {

    private static Dialog mDialog;

    public static void showRoundProcessDialog(Context context) {
        cancelRoundProcessDialog(context);
        mDialog = new Dialog(context);
        mDialog.setContentView(new ProgressBar(context));
        mDialog.setCancelable(false);
        mDialog.show();
    }

    public static void cancelRoundProcessDialog(Context context) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Cleared even when not showing, so the next show starts afresh.
        mDialog = null;
    }
}
