package com.qualatro.moequest.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "MoeQuest";

    /** Logs at error level; a null message is logged as "null". */
    public static void all(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
