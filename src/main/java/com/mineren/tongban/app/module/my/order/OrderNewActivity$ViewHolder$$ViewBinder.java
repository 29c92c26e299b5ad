/*
 * Binds the five views of one value-added service row into an OrderNewActivity.ViewHolder. Lookups
 * search only inside the row view passed as source, so ids shared with the page layout resolve to
 * the row's own widgets. No listeners are attached here because getItemView sets the stepper
 * listeners itself.
 */
package com.mineren.tongban.app.module.my.order;

import android.view.View;

import butterknife.ButterKnife;

import com.mineren.tongban.R;

public class OrderNewActivity$ViewHolder$$ViewBinder<T extends com.mineren.tongban.app.module.my.order.OrderNewActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tvNumMinus, "field 'tvNumMinus'");
    target.tvNumMinus = finder.castView(view, R.id.tvNumMinus, "field 'tvNumMinus'");
    view = finder.findRequiredView(source, R.id.tvNumPlus, "field 'tvNumPlus'");
    target.tvNumPlus = finder.castView(view, R.id.tvNumPlus, "field 'tvNumPlus'");
    view = finder.findRequiredView(source, R.id.etServiceCount, "field 'etServiceCount'");
    target.etServiceCount = finder.castView(view, R.id.etServiceCount, "field 'etServiceCount'");
  }

  /**
   * Drops the row's view references; the row view itself still holds its holder as tag.
   */
  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.tvPrice = null;
    target.tvNumMinus = null;
    target.tvNumPlus = null;
    target.etServiceCount = null;
  }
}
