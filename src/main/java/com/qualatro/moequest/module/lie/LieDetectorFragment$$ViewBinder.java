/*
 * Binds the seven views that LieDetectorFragment uses. bind finds each id in source, casts it to
 * the field's type and stores it in the fragment; unbind nulls the same seven fields. The
 * fragment's initViews attaches click listeners to these fields, so binding must happen before it.
 */
package com.qualatro.moequest.module.lie;

import android.view.View;

import butterknife.ButterKnife;

import com.msc.liedetector.R;

public class LieDetectorFragment$$ViewBinder<T extends LieDetectorFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A lookup fails if the id is missing from the bound layout, and a cast fails if the view has
    // another type, so every row id the fragment expects must exist in its layout.
    view = finder.findRequiredView(source, R.id.tool_title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tool_title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.item0_btn, "field 'item0Btn'");
    target.item0Btn = finder.castView(view, R.id.item0_btn, "field 'item0Btn'");
    view = finder.findRequiredView(source, R.id.item1_btn, "field 'item1Btn'");
    target.item1Btn = finder.castView(view, R.id.item1_btn, "field 'item1Btn'");
    view = finder.findRequiredView(source, R.id.item2_btn, "field 'item2Btn'");
    target.item2Btn = finder.castView(view, R.id.item2_btn, "field 'item2Btn'");
    view = finder.findRequiredView(source, R.id.item3_btn, "field 'item3Btn'");
    target.item3Btn = finder.castView(view, R.id.item3_btn, "field 'item3Btn'");
    view = finder.findRequiredView(source, R.id.messageinfo_ll, "field 'messageinfo_ll'");
    target.messageinfo_ll = finder.castView(view, R.id.messageinfo_ll, "field 'messageinfo_ll'");
    view = finder.findRequiredView(source, R.id.messageinfo_ll2, "field 'messageinfo_ll2'");
    target.messageinfo_ll2 = finder.castView(view, R.id.messageinfo_ll2, "field 'messageinfo_ll2'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, any access to these fields from the fragment throws a NullPointerException,
    // including the visibility change in onResume.
    target.titleTv = null;
    target.item0Btn = null;
    target.item1Btn = null;
    target.item2Btn = null;
    target.item3Btn = null;
    target.messageinfo_ll = null;
    target.messageinfo_ll2 = null;
  }
}
