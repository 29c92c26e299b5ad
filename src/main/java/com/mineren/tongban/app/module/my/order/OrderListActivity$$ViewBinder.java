/*
 * Looks up each view the activity declares by its id in the given source and casts it into the
 * matching field of the target. For the back icon and the six tab views it also installs a click
 * listener that forwards to the target's onClick. bind must run after the layout holding these ids
 * is in place, and unbind clears the same eleven fields so the activity no longer holds the views.
 */
package com.mineren.tongban.app.module.my.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mineren.tongban.R;

public class OrderListActivity$$ViewBinder<T extends com.mineren.tongban.app.module.my.order.OrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener is set on the view just found, before
    // the next lookup overwrites the variable.
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, and
    // castView fails the same way if the view is not an ImageView, so a layout change breaks
    // binding at once rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // The debouncing listener drops repeated taps that arrive before the previous click is
    // processed, so onClick runs once per burst; every bound listener calls the same onClick,
    // which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title, empty view, refresh layout and list get fields only, with no click handling.
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClick'");
    target.tvAll = finder.castView(view, R.id.tv_all, "field 'tvAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay_pending, "field 'tvPayPending' and method 'onClick'");
    target.tvPayPending = finder.castView(view, R.id.tv_pay_pending, "field 'tvPayPending'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm_pending, "field 'tvConfirmPending' and method 'onClick'");
    target.tvConfirmPending = finder.castView(view, R.id.tv_confirm_pending, "field 'tvConfirmPending'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comment_pedding, "field 'tvCommentPedding' and method 'onClick'");
    target.tvCommentPedding = finder.castView(view, R.id.tv_comment_pedding, "field 'tvCommentPedding'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onClick'");
    target.tvFinish = finder.castView(view, R.id.tv_finish, "field 'tvFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onClick'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.emptyData, "field 'emptyData'");
    target.emptyData = finder.castView(view, R.id.emptyData, "field 'emptyData'");
    view = finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refreshView, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.lvList, "field 'lvList'");
    target.lvList = finder.castView(view, R.id.lvList, "field 'lvList'");
  }

  @Override
  public void unbind(T target) {
    target.imgBack = null;
    target.txtTitle = null;
    target.tvAll = null;
    target.tvPayPending = null;
    target.tvConfirmPending = null;
    target.tvCommentPedding = null;
    target.tvFinish = null;
    target.tvBack = null;
    target.emptyData = null;
    target.refreshView = null;
    target.lvList = null;
  }
}
