/*
 * Connects OtherMessageActivity's eight view fields, the text views, back icon and score row, to
 * the views of its layout, and clears them on unbind. Each view is looked up by resource ID inside
 * source and cast to the declared field type before it is assigned to the package-private field.
 */
package com.qualatro.moequest.module.lie;

import android.view.View;

import butterknife.ButterKnife;

import com.msc.liedetector.R;

public class OtherMessageActivity$$ViewBinder<T extends OtherMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A missing ID makes findRequiredView fail at bind time, with the quoted field name in the
    // message. score_ll is cast to the LinearLayout type its field declares.
    View view;
    view = finder.findRequiredView(source, R.id.content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.tool_title_tv, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.tool_title_tv, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.ivLeftIv, "field 'leftIv'");
    target.leftIv = finder.castView(view, R.id.ivLeftIv, "field 'leftIv'");
    view = finder.findRequiredView(source, R.id.score_ll, "field 'score_ll'");
    target.score_ll = finder.castView(view, R.id.score_ll, "field 'score_ll'");
    view = finder.findRequiredView(source, R.id.score_tv, "field 'scoreTv'");
    target.scoreTv = finder.castView(view, R.id.score_tv, "field 'scoreTv'");
    view = finder.findRequiredView(source, R.id.love_tv, "field 'loveTv'");
    target.loveTv = finder.castView(view, R.id.love_tv, "field 'loveTv'");
    view = finder.findRequiredView(source, R.id.cup_tv, "field 'cupTv'");
    target.cupTv = finder.castView(view, R.id.cup_tv, "field 'cupTv'");
    view = finder.findRequiredView(source, R.id.memberopen_tv, "field 'memberopen_tv'");
    target.memberopen_tv = finder.castView(view, R.id.memberopen_tv, "field 'memberopen_tv'");
  }

  /**
   * Nulls all eight references so the activity keeps no views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.contentTv = null;
    target.titleTv = null;
    target.leftIv = null;
    target.score_ll = null;
    target.scoreTv = null;
    target.loveTv = null;
    target.cupTv = null;
    target.memberopen_tv = null;
  }
}
