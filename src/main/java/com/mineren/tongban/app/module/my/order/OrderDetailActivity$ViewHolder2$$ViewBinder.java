/*
 * Binds a service comment row onto a ViewHolder2: bind finds the name and job texts, the rating
 * bar and the user image in the source by id, casts each to its field's type and throws if any is
 * missing or mismatched.
 */
package com.mineren.tongban.app.module.my.order;

import android.view.View;

import butterknife.ButterKnife;

import com.mineren.tongban.R;

public class OrderDetailActivity$ViewHolder2$$ViewBinder<T extends com.mineren.tongban.app.module.my.order.OrderDetailActivity.ViewHolder2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvJob, "field 'tvJob'");
    target.tvJob = finder.castView(view, R.id.tvJob, "field 'tvJob'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.imgUser, "field 'imgUser'");
    target.imgUser = finder.castView(view, R.id.imgUser, "field 'imgUser'");
  }

  /**
   * Clears the same four fields bind set, so the holder no longer refers to the row's views.
   */
  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.tvJob = null;
    target.ratingBar = null;
    target.imgUser = null;
  }
}
