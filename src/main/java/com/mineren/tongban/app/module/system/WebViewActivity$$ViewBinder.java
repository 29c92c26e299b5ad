/*
 * Wires the web view screen's layout to its activity. bind stores the title, back arrow, web view
 * and right-hand image in the activity's fields, and makes the back arrow call close(). unbind
 * nulls all four fields.
 */
package com.mineren.tongban.app.module.system;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mineren.tongban.R;

public class WebViewActivity$$ViewBinder<T extends com.mineren.tongban.app.module.system.WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txt_title'");
    target.txt_title = finder.castView(view, R.id.txt_title, "field 'txt_title'");
    // img_back is the only view given a listener here; the right-hand image gets its click handler
    // from the activity at run time.
    view = finder.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'close'");
    target.img_back = finder.castView(view, R.id.img_back, "field 'img_back'");
    ((android.view.View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.close();
        }
      });
    // mwebview is a required id, so a layout without it fails at bind time with the quoted
    // message.
    view = finder.findRequiredView(source, R.id.mwebview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.mwebview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
    target.imgRight = finder.castView(view, R.id.img_right, "field 'imgRight'");
  }

  @Override
  public void unbind(T target) {
    target.txt_title = null;
    target.img_back = null;
    target.mWebView = null;
    target.imgRight = null;
  }
}
