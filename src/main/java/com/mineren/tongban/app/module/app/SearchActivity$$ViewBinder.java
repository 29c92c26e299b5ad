/*
 * Wires SearchActivity to its layout: bind looks up the search box, search button, clear button
 * and history container by id and stores them in the target's fields. It then sends clicks on the
 * back image to the target's onClick through a debouncing listener. unbind clears those four
 * fields again.
 */
package com.mineren.tongban.app.module.app;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mineren.tongban.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is absent from the source,
    // so each of these ids must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.etSearch, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.etSearch, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.tvSearchBtn, "field 'tvSearchBtn'");
    target.tvSearchBtn = finder.castView(view, R.id.tvSearchBtn, "field 'tvSearchBtn'");
    view = finder.findRequiredView(source, R.id.tvClearSearch, "field 'tvClearSearch'");
    target.tvClearSearch = finder.castView(view, R.id.tvClearSearch, "field 'tvClearSearch'");
    view = finder.findRequiredView(source, R.id.llytSearchHistory, "field 'llytSearchHistory'");
    target.llytSearchHistory = finder.castView(view, R.id.llytSearchHistory, "field 'llytSearchHistory'");
    view = finder.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etSearch = null;
    target.tvSearchBtn = null;
    target.tvClearSearch = null;
    target.llytSearchHistory = null;
  }
}
