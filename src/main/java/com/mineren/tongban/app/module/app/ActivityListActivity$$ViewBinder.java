/*
 * Wires ActivityListActivity's layout to its fields. bind looks up each of the 13 view IDs in
 * source, casts the view to the field's type and stores it on the target, and unbind sets the same
 * 13 fields back to null. findRequiredView and castView fail with the quoted field description
 * when a view is missing or has another type, so the layout must contain every ID with the
 * matching widget class. Only img_back and img_right get a click listener, and both call the
 * target's one onClick, which tells them apart by view ID.
 */
package com.mineren.tongban.app.module.app;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mineren.tongban.R;
import com.mineren.tongban.widget.NiceSpinner.NiceSpinner;
import com.mineren.tongban.widget.pullableview.PullToRefreshLayout;
import com.mineren.tongban.widget.pullableview.PullableListView;

/**
 * T is bounded by ActivityListActivity so its package-private fields and onClick can be set and
 * called directly, which requires this binder to sit in the same package.
 */
public class ActivityListActivity$$ViewBinder<T extends com.mineren.tongban.app.module.app.ActivityListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; the click listeners capture target, not view, so
    // reassigning it later does not affect them.
    View view;
    view = finder.findRequiredView(source, R.id.txt_left, "field 'txtLeft'");
    target.txtLeft = (TextView) finder.castView(view, R.id.txt_left, "field 'txtLeft'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = (ImageView) finder.castView(view, R.id.img_back, "field 'imgBack'");
    // DebouncingOnClickListener drops a click that arrives before its posted re-enable has run, so
    // a rapid double tap on the back or search icon reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = (TextView) finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    // The description names both the field and the method, so a missing img_right reports that the
    // click binding fails too.
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight' and method 'onClick'");
    target.imgRight = (ImageView) finder.castView(view, R.id.img_right, "field 'imgRight'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_right, "field 'txtRight'");
    target.txtRight = (TextView) finder.castView(view, R.id.txt_right, "field 'txtRight'");
    view = finder.findRequiredView(source, R.id.hsvCategory, "field 'hsvCategory'");
    target.hsvCategory = (HorizontalScrollView) finder.castView(view, R.id.hsvCategory, "field 'hsvCategory'");
    view = finder.findRequiredView(source, R.id.llytCategory, "field 'llytCategory'");
    target.llytCategory = (LinearLayout) finder.castView(view, R.id.llytCategory, "field 'llytCategory'");
    view = finder.findRequiredView(source, R.id.lvList, "field 'lvList'");
    target.lvList = (PullableListView) finder.castView(view, R.id.lvList, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'");
    target.refreshView = (PullToRefreshLayout) finder.castView(view, R.id.refreshView, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.emptyData, "field 'emptyData'");
    target.emptyData = (LinearLayout) finder.castView(view, R.id.emptyData, "field 'emptyData'");
    view = finder.findRequiredView(source, R.id.nspnRegion, "field 'nspnRegion'");
    target.nspnRegion = (NiceSpinner) finder.castView(view, R.id.nspnRegion, "field 'nspnRegion'");
    view = finder.findRequiredView(source, R.id.nspnAge, "field 'nspnAge'");
    target.nspnAge = (NiceSpinner) finder.castView(view, R.id.nspnAge, "field 'nspnAge'");
    view = finder.findRequiredView(source, R.id.nspnSort, "field 'nspnSort'");
    target.nspnSort = (NiceSpinner) finder.castView(view, R.id.nspnSort, "field 'nspnSort'");
  }

  /**
   * Clears only the view fields; the listeners set in bind stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.txtLeft = null;
    target.imgBack = null;
    target.txtTitle = null;
    target.imgRight = null;
    target.txtRight = null;
    target.hsvCategory = null;
    target.llytCategory = null;
    target.lvList = null;
    target.refreshView = null;
    target.emptyData = null;
    target.nspnRegion = null;
    target.nspnAge = null;
    target.nspnSort = null;
  }
}
