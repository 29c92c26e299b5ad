/*
 * Wires a FavActivity's view fields and its click handling to the views found in the given source.
 * bind looks up each required view by resource id, casts it into the matching field, and gives the
 * back image and the two type tabs a debouncing listener that forwards to target.onClick.
 * ButterKnife's required lookup fails when a view is absent. unbind nulls the same seven fields
 * that bind fills.
 */
package com.mineren.tongban.app.module.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mineren.tongban.R;

public class FavActivity$$ViewBinder<T extends FavActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because the anonymous listeners below capture it, so every click calls back
   * into this same activity instance.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // DebouncingOnClickListener collapses rapid repeated taps into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.tvNo, "field 'tvNo'");
    target.tvNo = finder.castView(view, R.id.tvNo, "field 'tvNo'");
    view = finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refreshView, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.svScroll, "field 'svScroll'");
    target.svScroll = finder.castView(view, R.id.svScroll, "field 'svScroll'");
    view = finder.findRequiredView(source, R.id.tvActivity, "field 'tvActivity' and method 'onClick'");
    target.tvActivity = finder.castView(view, R.id.tvActivity, "field 'tvActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvFind, "field 'tvFind' and method 'onClick'");
    target.tvFind = finder.castView(view, R.id.tvFind, "field 'tvFind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the fields so the activity no longer holds the views; the listeners set in bind stay
   * attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.txtTitle = null;
    target.tvNo = null;
    target.refreshView = null;
    target.svScroll = null;
    target.tvActivity = null;
    target.tvFind = null;
  }
}
