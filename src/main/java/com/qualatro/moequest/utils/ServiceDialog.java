/*
 * The layout and the clickable ids are kept from the constructor until onCreate, which inflates
 * the layout without a title bar and makes the dialog the click listener of each listed view.
 */
package com.qualatro.moequest.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * Shows the given layout as a dialog; a click on any of listenedItems is handed to the
 * OnCenterItemClickListener with the clicked view.
 */
public class ServiceDialog extends Dialog implements View.OnClickListener {

    private int layoutResID;

    private int[] listenedItems;

    private OnCenterItemClickListener listener;

    public ServiceDialog(Context context, int layoutResID, int[] listenedItems, boolean cancelable) {
        super(context);
        this.layoutResID = layoutResID;
        this.listenedItems = listenedItems;
        setCancelable(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, or the window rejects the feature request once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResID);
        for (int id : listenedItems) {
            // Each id has to be in the layout; otherwise findViewById gives null and this throws
            // NullPointerException.
            findViewById(id).setOnClickListener(this);
        }
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(ServiceDialog dialog, View view);
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Clicks that come before a listener is set are dropped.
        if (listener != null) {
            listener.OnCenterItemClick(this, view);
        }
    }
}
