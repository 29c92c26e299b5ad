/*
 * Binds ServiceCommentActivity's views from its layout. bind looks up six required views by id,
 * casts each into the target's field, and attaches a click listener to the back button only, which
 * forwards taps to target.onClick. unbind clears those same six fields.
 */
package com.mineren.tongban.app.module.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mineren.tongban.R;
import com.mineren.tongban.widget.RatingBar;
import com.mineren.tongban.widget.pullableview.PullToRefreshLayout;
import com.mineren.tongban.widget.pullableview.PullableListView;

public class ServiceCommentActivity$$ViewBinder<T extends com.mineren.tongban.app.module.my.ServiceCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back button is both stored and given a listener, so the listener is attached before view
    // is reused for the next lookup.
    view = (View) finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = (ImageView) finder.castView(view, R.id.img_back, "field 'imgBack'");
    // The debouncing listener ignores a second tap that arrives before the first has been handled.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    view = (View) finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = (TextView) finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = (View) finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'");
    target.refreshView = (PullToRefreshLayout) finder.castView(view, R.id.refreshView, "field 'refreshView'");
    view = (View) finder.findRequiredView(source, R.id.svScroll, "field 'svScroll'");
    // The id svScroll is cast to PullableListView here, so the layout must use that list type
    // under this id, or castView fails naming this field.
    target.svScroll = (PullableListView) finder.castView(view, R.id.svScroll, "field 'svScroll'");
    view = (View) finder.findRequiredView(source, R.id.tvSaleCount, "field 'tvSaleCount'");
    target.tvSaleCount = (TextView) finder.castView(view, R.id.tvSaleCount, "field 'tvSaleCount'");
    view = (View) finder.findRequiredView(source, R.id.ratingBar, "field 'ratingBar'");
    target.ratingBar = (RatingBar) finder.castView(view, R.id.ratingBar, "field 'ratingBar'");
  }

  /**
   * The listener on the back button is left in place; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.txtTitle = null;
    target.refreshView = null;
    target.svScroll = null;
    target.tvSaleCount = null;
    target.ratingBar = null;
  }
}
