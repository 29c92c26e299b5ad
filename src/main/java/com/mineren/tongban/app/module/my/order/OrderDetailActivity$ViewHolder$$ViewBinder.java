/*
 * Binds the two text views of an order row onto a ViewHolder: bind finds tvName and tvPrice in the
 * source by id and casts each to its field type, throwing if either is missing or of the wrong
 * type, and unbind sets both fields back to null.
 */
package com.mineren.tongban.app.module.my.order;

import android.view.View;

import butterknife.ButterKnife;

import com.mineren.tongban.R;

public class OrderDetailActivity$ViewHolder$$ViewBinder<T extends com.mineren.tongban.app.module.my.order.OrderDetailActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
  }

  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.tvPrice = null;
  }
}
