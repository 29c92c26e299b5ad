/*
 * Fills the six view fields of an OrderListAdapter row holder by resource id, and clears them
 * again. bind looks each id up in the source through the finder, which raises an error when a view
 * is missing, then casts it to the field's type. unbind sets every field back to null so the
 * holder no longer refers to the row's views.
 */
package com.mineren.tongban.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.mineren.tongban.R;

public class OrderListAdapter$ViewHolder$$ViewBinder<T extends com.mineren.tongban.adapter.OrderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text names the field in the error raised when the id is not found or the cast does not
    // fit.
    view = finder.findRequiredView(source, R.id.activityImg, "field 'activityImg'");
    target.activityImg = finder.castView(view, R.id.activityImg, "field 'activityImg'");
    view = finder.findRequiredView(source, R.id.activityName, "field 'activityName'");
    target.activityName = finder.castView(view, R.id.activityName, "field 'activityName'");
    view = finder.findRequiredView(source, R.id.activityIntro, "field 'activityIntro'");
    target.activityIntro = finder.castView(view, R.id.activityIntro, "field 'activityIntro'");
    view = finder.findRequiredView(source, R.id.activityPrice, "field 'activityPrice'");
    target.activityPrice = finder.castView(view, R.id.activityPrice, "field 'activityPrice'");
    view = finder.findRequiredView(source, R.id.activityStatus, "field 'activityStatus'");
    target.activityStatus = finder.castView(view, R.id.activityStatus, "field 'activityStatus'");
    view = finder.findRequiredView(source, R.id.llActivity, "field 'llActivity'");
    target.llActivity = finder.castView(view, R.id.llActivity, "field 'llActivity'");
  }

  /**
   * Must mirror bind: each field set there is set back to null here.
   */
  @Override public void unbind(T target) {
    target.activityImg = null;
    target.activityName = null;
    target.activityIntro = null;
    target.activityPrice = null;
    target.activityStatus = null;
    target.llActivity = null;
  }
}
