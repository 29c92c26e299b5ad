/*
 * Wires the settings screen's layout to its activity. bind looks up each required view in source
 * and stores three of them in the activity's fields. It routes six clickable views to the
 * activity's single onClick(View), which tells them apart by view id. unbind clears only the
 * stored fields; the click listeners stay on the views.
 */
package com.mineren.tongban.app.module.system;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mineren.tongban.R;

public class SettingActivity$$ViewBinder<T extends com.mineren.tongban.app.module.system.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every id here must exist in the layout in use.
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txt_title'");
    target.txt_title = finder.castView(view, R.id.txt_title, "field 'txt_title'");
    // img_back is both stored and clickable, so one lookup feeds both the field and the listener.
    view = finder.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onClick'");
    target.img_back = finder.castView(view, R.id.img_back, "field 'img_back'");
    ((android.view.View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        // Every listener here forwards to the same onClick and passes the clicked view through, so
        // the activity can switch on its id.
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
    // This and the four views after it get only a listener and no field, so unbind has nothing of
    // theirs to clear.
    view = finder.findRequiredView(source, R.id.ll_profile, "method 'onClick'");
    ((android.view.View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_cache, "method 'onClick'");
    ((android.view.View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_update, "method 'onClick'");
    ((android.view.View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.llytTel, "method 'onClick'");
    ((android.view.View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_exit, "method 'onClick'");
    ((android.view.View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.txt_title = null;
    target.img_back = null;
    target.tv_version = null;
  }
}
