/*
 * Copies the views of the inflated layout into FingerActivity's package-visible fields, and clears
 * them again. bind looks up each id as a required view and casts it to the field's declared type.
 * The quoted name is the text the finder uses when a lookup or cast fails. unbind nulls the same
 * eight fields, so the activity no longer keeps the views after unbinding.
 */
package com.qualatro.moequest.module.lie;

import android.view.View;

import butterknife.ButterKnife;

import com.msc.liedetector.R;

public class FingerActivity$$ViewBinder<T extends FingerActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * ButterKnife's required lookup throws when an id is missing from source, so every one of these
   * eight ids must be present in the bound layout, including the banner container.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tool_title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.ivLeftIv, "field 'leftIv'");
    target.leftIv = finder.castView(view, R.id.ivLeftIv, "field 'leftIv'");
    view = finder.findRequiredView(source, R.id.scanview, "field 'mScanView'");
    target.mScanView = finder.castView(view, R.id.scanview, "field 'mScanView'");
    view = finder.findRequiredView(source, R.id.finger_iv, "field 'fingerIv'");
    target.fingerIv = finder.castView(view, R.id.finger_iv, "field 'fingerIv'");
    view = finder.findRequiredView(source, R.id.lie_info_tv, "field 'lieInfoTv'");
    target.lieInfoTv = finder.castView(view, R.id.lie_info_tv, "field 'lieInfoTv'");
    view = finder.findRequiredView(source, R.id.icon1_iv, "field 'icon1Iv'");
    target.icon1Iv = finder.castView(view, R.id.icon1_iv, "field 'icon1Iv'");
    view = finder.findRequiredView(source, R.id.icon2_iv, "field 'icon2Iv'");
    target.icon2Iv = finder.castView(view, R.id.icon2_iv, "field 'icon2Iv'");
    view = finder.findRequiredView(source, R.id.banner_container, "field 'mExpressContainer'");
    target.mExpressContainer = finder.castView(view, R.id.banner_container, "field 'mExpressContainer'");
  }

  /**
   * This must clear the same fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.leftIv = null;
    target.mScanView = null;
    target.fingerIv = null;
    target.lieInfoTv = null;
    target.icon1Iv = null;
    target.icon2Iv = null;
    target.mExpressContainer = null;
  }
}
