/*
 * Binds the four views that LieBookActivity uses. bind finds each id in source, casts the view and
 * stores it in the activity's field; unbind sets the same four fields back to null.
 */
package com.qualatro.moequest.module.lie;

import android.view.View;

import butterknife.ButterKnife;

import com.msc.liedetector.R;

public class LieBookActivity$$ViewBinder<T extends LieBookActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the bound layout, and castView fails when
    // the view is not of the field's type. The quoted field name only appears in that failure
    // message.
    view = finder.findRequiredView(source, R.id.tool_title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tool_title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.ivLeftIv, "field 'leftIv'");
    target.leftIv = finder.castView(view, R.id.ivLeftIv, "field 'leftIv'");
    view = finder.findRequiredView(source, R.id.kill_book_btn, "field 'killBookBtn'");
    target.killBookBtn = finder.castView(view, R.id.kill_book_btn, "field 'killBookBtn'");
    view = finder.findRequiredView(source, R.id.banner_container, "field 'mExpressContainer'");
    target.mExpressContainer = finder.castView(view, R.id.banner_container, "field 'mExpressContainer'");
  }

  @Override
  public void unbind(T target) {
    target.titleTv = null;
    target.leftIv = null;
    target.killBookBtn = null;
    target.mExpressContainer = null;
  }
}
