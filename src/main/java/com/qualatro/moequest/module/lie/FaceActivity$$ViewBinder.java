/*
 * Copies the views of the inflated layout into FaceActivity's package-visible fields, and clears
 * them again. bind looks up each id through the finder as a required view, then casts it to the
 * field's declared type. The quoted field name is the text the finder uses when a lookup or cast
 * fails. unbind nulls the same seven fields, so the activity stops holding the views.
 */
package com.qualatro.moequest.module.lie;

import android.view.View;

import butterknife.ButterKnife;

import com.msc.liedetector.R;

public class FaceActivity$$ViewBinder<T extends FaceActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * ButterKnife's required lookup throws when an id is absent from source, so every one of these
   * seven ids must exist in each layout bound to FaceActivity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tool_title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.start_lie_btn, "field 'startBtn'");
    target.startBtn = finder.castView(view, R.id.start_lie_btn, "field 'startBtn'");
    view = finder.findRequiredView(source, R.id.lie_info_tv, "field 'lieInfoTv'");
    target.lieInfoTv = finder.castView(view, R.id.lie_info_tv, "field 'lieInfoTv'");
    view = finder.findRequiredView(source, R.id.ivLeftIv, "field 'leftIv'");
    target.leftIv = finder.castView(view, R.id.ivLeftIv, "field 'leftIv'");
    view = finder.findRequiredView(source, R.id.icon1_iv, "field 'icon1Iv'");
    target.icon1Iv = finder.castView(view, R.id.icon1_iv, "field 'icon1Iv'");
    view = finder.findRequiredView(source, R.id.icon2_iv, "field 'icon2Iv'");
    target.icon2Iv = finder.castView(view, R.id.icon2_iv, "field 'icon2Iv'");
    view = finder.findRequiredView(source, R.id.banner_container, "field 'mExpressContainer'");
    target.mExpressContainer = finder.castView(view, R.id.banner_container, "field 'mExpressContainer'");
  }

  /**
   * This must null exactly the fields that bind sets; a field added to bind but left out here
   * keeps its view reachable after unbinding.
   */
  @Override public void unbind(T target) {
    target.titleTv = null;
    target.startBtn = null;
    target.lieInfoTv = null;
    target.leftIv = null;
    target.icon1Iv = null;
    target.icon2Iv = null;
    target.mExpressContainer = null;
  }
}
