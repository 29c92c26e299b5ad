/*
 * Wires SearchResultActivity to its layout: bind stores the back image, title, four sort tabs,
 * empty-result text, pull-to-refresh container and list in the target's fields. Clicks on the back
 * image and each of the four tabs go to the target's single onClick, which tells them apart by
 * view id. unbind nulls every stored field, but the click listeners stay attached to their views.
 */
package com.mineren.tongban.app.module.app;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mineren.tongban.R;

public class SearchResultActivity$$ViewBinder<T extends SearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws with the quoted description when the id is missing, and
    // castView fails when the view does not match the field's type. The layout must therefore
    // provide every one of these ids.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // The debouncing listener drops any click that arrives before it re-enables itself by a post
    // to the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.tvPos, "field 'tvPos' and method 'onClick'");
    target.tvPos = finder.castView(view, R.id.tvPos, "field 'tvPos'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvHot, "field 'tvHot' and method 'onClick'");
    target.tvHot = finder.castView(view, R.id.tvHot, "field 'tvHot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvScore, "field 'tvScore' and method 'onClick'");
    target.tvScore = finder.castView(view, R.id.tvScore, "field 'tvScore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime' and method 'onClick'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvNo, "field 'tvNo'");
    target.tvNo = finder.castView(view, R.id.tvNo, "field 'tvNo'");
    view = finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refreshView, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.lvList, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lvList, "field 'lvList'");
  }

  @Override public void unbind(T target) {
    target.imgBack = null;
    target.txtTitle = null;
    target.tvPos = null;
    target.tvHot = null;
    target.tvScore = null;
    target.tvTime = null;
    target.tvNo = null;
    target.refreshView = null;
    target.lvList = null;
  }
}
