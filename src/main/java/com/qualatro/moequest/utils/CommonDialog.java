package com.qualatro.moequest.utils;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * A message with two buttons. Its Builder is AlertDialog's: setMessage, setPositiveButton and
 * setNegativeButton take string ids, and each button calls its listener with the dialog.
 */
public class CommonDialog {

    public static class Builder extends AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
