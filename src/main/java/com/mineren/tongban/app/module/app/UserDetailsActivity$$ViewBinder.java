/*
 * Binds the user details screen's layout views to the activity's fields and connects its three
 * clickable views to one click handler. bind looks up each required view by id, casts it to the
 * field's type and stores it on the target. For the back image, the comment block and the store
 * info block, it also adds a click listener that forwards to target.onClick. unbind later clears
 * every field it set.
 */
package com.mineren.tongban.app.module.app;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mineren.tongban.R;

/**
 * The type bound T must be UserDetailsActivity or a subclass, so the binder can write that
 * activity's package-visible view fields directly.
 */
public class UserDetailsActivity$$ViewBinder<T extends UserDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are bound one after another in layout order, with each lookup reusing the local view
   * variable. The description string passed with each id only goes into the error message if that
   * lookup or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once if the layout has no view with this id, so a renamed or
    // removed id shows up when the screen opens, not later as a null field.
    view = finder.findRequiredView(source, R.id.tvRemark, "field 'tvRemark'");
    target.tvRemark = finder.castView(view, R.id.tvRemark, "field 'tvRemark'");
    view = finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refreshView, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onClick'");
    target.imgBack = finder.castView(view, R.id.imgBack, "field 'imgBack'");
    // The listener is attached to the view just found for imgBack. The debouncing base class drops
    // clicks that arrive too quickly after another, so a double tap does not finish the activity
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txtName, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txtName, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.civImg, "field 'civImg'");
    target.civImg = finder.castView(view, R.id.civImg, "field 'civImg'");
    view = finder.findRequiredView(source, R.id.tvSaleCount, "field 'tvSaleCount'");
    target.tvSaleCount = finder.castView(view, R.id.tvSaleCount, "field 'tvSaleCount'");
    view = finder.findRequiredView(source, R.id.tvSaleCountUnit, "field 'tvSaleCountUnit'");
    target.tvSaleCountUnit = finder.castView(view, R.id.tvSaleCountUnit, "field 'tvSaleCountUnit'");
    view = finder.findRequiredView(source, R.id.ratingbar, "field 'ratingbar'");
    target.ratingbar = finder.castView(view, R.id.ratingbar, "field 'ratingbar'");
    view = finder.findRequiredView(source, R.id.tvScore, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tvScore, "field 'tvScore'");
    // Together with the back image and the store info block, this is one of only three views that
    // get a click listener. All of them call the same onClick, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.rlytUserComment, "field 'rlytUserComment' and method 'onClick'");
    target.rlytUserComment = finder.castView(view, R.id.rlytUserComment, "field 'rlytUserComment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlytStoreInfo, "field 'rlytStoreInfo' and method 'onClick'");
    target.rlytStoreInfo = finder.castView(view, R.id.rlytStoreInfo, "field 'rlytStoreInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvActivityCount, "field 'tvActivityCount'");
    target.tvActivityCount = finder.castView(view, R.id.tvActivityCount, "field 'tvActivityCount'");
    view = finder.findRequiredView(source, R.id.lvList, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lvList, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.emptyData, "field 'emptyData'");
    target.emptyData = finder.castView(view, R.id.emptyData, "field 'emptyData'");
  }

  /**
   * Sets each field that bind filled back to null, so the activity no longer holds its views after
   * unbinding. The listeners added in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvRemark = null;
    target.refreshView = null;
    target.imgBack = null;
    target.txtName = null;
    target.civImg = null;
    target.tvSaleCount = null;
    target.tvSaleCountUnit = null;
    target.ratingbar = null;
    target.tvScore = null;
    target.rlytUserComment = null;
    target.rlytStoreInfo = null;
    target.tvActivityCount = null;
    target.lvList = null;
    target.emptyData = null;
  }
}
