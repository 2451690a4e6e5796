/*
 * Connects LiePublishActivity's seven view fields to the views of its inflated layout, and clears
 * them again. bind looks up each view by resource ID inside source and casts it to the field's
 * declared type. unbind sets the same seven fields back to null. The activity's fields are
 * package-private, so this class in the same package can assign them directly.
 */
package com.qualatro.moequest.module.lie;

import android.view.View;

import butterknife.ButterKnife;

import com.msc.liedetector.R;

public class LiePublishActivity$$ViewBinder<T extends LiePublishActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each findRequiredView call fails instead of returning null when the ID is absent from the
    // layout. The quoted string names the field so the failure shows which binding broke. castView
    // then adapts the View to the target field's type.
    View view;
    view = finder.findRequiredView(source, R.id.tool_title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tool_title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.ivRightTv, "field 'publishTv'");
    target.publishTv = finder.castView(view, R.id.ivRightTv, "field 'publishTv'");
    view = finder.findRequiredView(source, R.id.ivLeftIv, "field 'leftIv'");
    target.leftIv = finder.castView(view, R.id.ivLeftIv, "field 'leftIv'");
    view = finder.findRequiredView(source, R.id.ivContentImage, "field 'ivContentImage'");
    target.ivContentImage = finder.castView(view, R.id.ivContentImage, "field 'ivContentImage'");
    view = finder.findRequiredView(source, R.id.etContent, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.etContent, "field 'etContent'");
    view = finder.findRequiredView(source, R.id.etContent0, "field 'etContent0'");
    target.etContent0 = finder.castView(view, R.id.etContent0, "field 'etContent0'");
    view = finder.findRequiredView(source, R.id.etContent1, "field 'etContent1'");
    target.etContent1 = finder.castView(view, R.id.etContent1, "field 'etContent1'");
  }

  /**
   * Drops every view reference taken in bind, so the activity no longer holds its views once
   * unbound. The fields must be bound again before they are used.
   */
  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.publishTv = null;
    target.leftIv = null;
    target.ivContentImage = null;
    target.etContent = null;
    target.etContent0 = null;
    target.etContent1 = null;
  }
}
