/*
 * Binds and releases the three views Fragment_Custom uses: bind looks up lvList, refreshView and
 * emptyData by id in the inflated source and assigns them to the fragment's fields, and unbind
 * sets those fields back to null.
 */
package com.mineren.tongban.app.module.main;

import android.view.View;

import butterknife.ButterKnife;

import com.mineren.tongban.R;

public class Fragment_Custom$$ViewBinder<T extends com.mineren.tongban.app.module.main.Fragment_Custom> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the layout lacks the id, and
    // castView converts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.lvList, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lvList, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refreshView, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.emptyData, "field 'emptyData'");
    target.emptyData = finder.castView(view, R.id.emptyData, "field 'emptyData'");
  }

  @Override public void unbind(T target) {
    target.lvList = null;
    target.refreshView = null;
    target.emptyData = null;
  }
}
