/*
 * Connects the order-comment screen's layout views to fields of CommentOrderActivity and sends its
 * two button clicks to that activity's handlers. bind fills each field in turn and attaches
 * listeners; unbind clears the fields again.
 */
package com.mineren.tongban.app.module.my.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mineren.tongban.R;
import com.mineren.tongban.widget.ImageUploadHost;
import com.mineren.tongban.widget.RatingBar;

public class CommentOrderActivity$$ViewBinder<T extends CommentOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // goes into that error. The back arrow is both stored and clickable.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBackClick'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // The debouncing listener drops rapid repeat taps, so one tap leads to one onBackClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.imgHost, "field 'imgHost'");
    target.imgHost = finder.castView(view, R.id.imgHost, "field 'imgHost'");
    view = finder.findRequiredView(source, R.id.tvSummary, "field 'tvSummary'");
    target.tvSummary = finder.castView(view, R.id.tvSummary, "field 'tvSummary'");
    view = finder.findRequiredView(source, R.id.ratingbar, "field 'ratingbar'");
    target.ratingbar = finder.castView(view, R.id.ratingbar, "field 'ratingbar'");
    view = finder.findRequiredView(source, R.id.tvScore, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tvScore, "field 'tvScore'");
    // The submit button gets only a listener and no field, so nothing for it is cleared in unbind.
    view = finder.findRequiredView(source, R.id.btSure, "method 'onSubmitClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  /**
   * Only the six fields are set to null here; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.txtTitle = null;
    target.imgHost = null;
    target.tvSummary = null;
    target.ratingbar = null;
    target.tvScore = null;
  }
}
