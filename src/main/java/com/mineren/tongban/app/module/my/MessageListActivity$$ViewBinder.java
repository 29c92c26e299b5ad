/*
 * Fills a MessageListActivity's five view fields from the given source, looking up each view by
 * resource id as required and casting it to the field's type. A missing view makes binding fail.
 * No click listeners are set here.
 */
package com.mineren.tongban.app.module.my;

import android.view.View;

import butterknife.ButterKnife;

import com.mineren.tongban.R;

public class MessageListActivity$$ViewBinder<T extends MessageListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.lvList, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lvList, "field 'lvList'");
    view = finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refreshView, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.emptyData, "field 'emptyData'");
    target.emptyData = finder.castView(view, R.id.emptyData, "field 'emptyData'");
  }

  /**
   * Nulls the same five fields that bind sets, releasing the activity's hold on the views.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.txtTitle = null;
    target.lvList = null;
    target.refreshView = null;
    target.emptyData = null;
  }
}
