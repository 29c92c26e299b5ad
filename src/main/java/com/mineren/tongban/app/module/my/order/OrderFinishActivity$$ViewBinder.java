/*
 * Connects the payment-result screen's layout views to fields of OrderFinishActivity. bind looks
 * up eleven views by id and stores each one, throwing if any is absent. It points four of them at
 * the single onClick(View) handler, which tells them apart by view id. unbind nulls the same
 * eleven fields again.
 */
package com.mineren.tongban.app.module.my.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mineren.tongban.R;

public class OrderFinishActivity$$ViewBinder<T extends OrderFinishActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title text is clickable as well. Its click reaches onClick like the other three, and
    // that method decides by id what to do.
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle' and method 'onClick'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The tapped view is passed along, so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_right, "field 'txtRight' and method 'onClick'");
    target.txtRight = finder.castView(view, R.id.txt_right, "field 'txtRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The six views from here to tvOrderNO only display values and get no listener.
    view = finder.findRequiredView(source, R.id.ivPayState, "field 'ivPayState'");
    target.ivPayState = finder.castView(view, R.id.ivPayState, "field 'ivPayState'");
    view = finder.findRequiredView(source, R.id.tvPayState, "field 'tvPayState'");
    target.tvPayState = finder.castView(view, R.id.tvPayState, "field 'tvPayState'");
    view = finder.findRequiredView(source, R.id.tvPayType, "field 'tvPayType'");
    target.tvPayType = finder.castView(view, R.id.tvPayType, "field 'tvPayType'");
    view = finder.findRequiredView(source, R.id.tvPayMoney, "field 'tvPayMoney'");
    target.tvPayMoney = finder.castView(view, R.id.tvPayMoney, "field 'tvPayMoney'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tvOrderNO, "field 'tvOrderNO'");
    target.tvOrderNO = finder.castView(view, R.id.tvOrderNO, "field 'tvOrderNO'");
    // The "show order" action goes to the same onClick. A debouncing listener per view ignores
    // quick repeat taps.
    view = finder.findRequiredView(source, R.id.tvShowOrder, "field 'tvShowOrder' and method 'onClick'");
    target.tvShowOrder = finder.castView(view, R.id.tvShowOrder, "field 'tvShowOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // "Continue buying" shares the handler too; onClick treats it the same as txt_right.
    view = finder.findRequiredView(source, R.id.tvContinueBuy, "field 'tvContinueBuy' and method 'onClick'");
    target.tvContinueBuy = finder.castView(view, R.id.tvContinueBuy, "field 'tvContinueBuy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are cleared; listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.txtRight = null;
    target.ivPayState = null;
    target.tvPayState = null;
    target.tvPayType = null;
    target.tvPayMoney = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvOrderNO = null;
    target.tvShowOrder = null;
    target.tvContinueBuy = null;
  }
}
