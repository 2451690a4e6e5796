/*
 * Connects CommunityFragment's view fields to the views in its layout: bind looks up five ids in
 * the given source and assigns them to the target, and unbind sets the same five fields back to
 * null.
 */
package com.qualatro.moequest.module.lie;

import butterknife.ButterKnife;

import com.msc.liedetector.R;

public class CommunityFragment$$ViewBinder<T extends CommunityFragment> implements ButterKnife.ViewBinder<T>
{

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        // findRequiredView fails with the quoted field name if the id is absent from source, and
        // castView converts the found view to the field's declared type.
        target.mSwipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'"), R.id.swipe_refresh, "field 'mSwipeRefreshLayout'");
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recycle, "field 'mRecyclerView'"), R.id.recycle, "field 'mRecyclerView'");
        target.titleTv = finder.castView(finder.findRequiredView(source, R.id.tool_title_tv, "field 'titleTv'"), R.id.tool_title_tv, "field 'titleTv'");
        target.rightIv = finder.castView(finder.findRequiredView(source, R.id.ivRightIv, "field 'rightIv'"), R.id.ivRightIv, "field 'rightIv'");
        target.leftIv = finder.castView(finder.findRequiredView(source, R.id.ivLeftIv, "field 'leftIv'"), R.id.ivLeftIv, "field 'leftIv'");
    }

    @Override
    public void unbind(T target)
    {
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.titleTv = null;
        target.rightIv = null;
        target.leftIv = null;
    }
}
