/*
 * Wires the order page's views into the activity's fields and routes clicks to its one onClick
 * method. bind looks up each view by id inside the given source, casts it to the field's type and
 * assigns it. For seven of the views it also attaches a listener that passes the clicked view to
 * target.onClick, which branches on the view id. unbind sets every field it filled back to null
 * and leaves the listeners on the views. Each lookup is required, so bind needs the full layout to
 * be in place before it runs.
 */
package com.mineren.tongban.app.module.my.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mineren.tongban.R;

/**
 * T is bounded by the activity type, so bind can write the activity's package-private view fields
 * directly.
 */
public class OrderNewActivity$$ViewBinder<T extends com.mineren.tongban.app.module.my.order.OrderNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each listener refers only to target, so overwriting
    // view afterwards does not change what a listener calls.
    View view;
    // findRequiredView throws if the id is missing from the source and uses the description string
    // in the message; castView does the same when the view has the wrong type.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables clicking,
    // so a rapid double tap runs onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.ivCover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.ivCover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
    // Both stepper buttons share the activity's onClick, which tells them apart by id and
    // decrements or increments serviceCount.
    view = finder.findRequiredView(source, R.id.tvNumMinus, "field 'tvNumMinus' and method 'onClick'");
    target.tvNumMinus = finder.castView(view, R.id.tvNumMinus, "field 'tvNumMinus'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tvNumPlus, "field 'tvNumPlus' and method 'onClick'");
    target.tvNumPlus = finder.castView(view, R.id.tvNumPlus, "field 'tvNumPlus'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.etCount, "field 'etCount'");
    target.etCount = finder.castView(view, R.id.etCount, "field 'etCount'");
    view = finder.findRequiredView(source, R.id.llytServices, "field 'llytServices'");
    target.llytServices = finder.castView(view, R.id.llytServices, "field 'llytServices'");
    view = finder.findRequiredView(source, R.id.tvCoupon, "field 'tvCoupon'");
    target.tvCoupon = finder.castView(view, R.id.tvCoupon, "field 'tvCoupon'");
    // The coupon row leads to onClick, which opens the coupon picker with the coupons available at
    // the current total.
    view = finder.findRequiredView(source, R.id.rlytCoupon, "field 'rlytCoupon' and method 'onClick'");
    target.rlytCoupon = finder.castView(view, R.id.rlytCoupon, "field 'rlytCoupon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.chkUseBalance, "field 'chkUseBalance'");
    target.chkUseBalance = finder.castView(view, R.id.chkUseBalance, "field 'chkUseBalance'");
    view = finder.findRequiredView(source, R.id.tvUseBalance, "field 'tvUseBalance'");
    target.tvUseBalance = finder.castView(view, R.id.tvUseBalance, "field 'tvUseBalance'");
    view = finder.findRequiredView(source, R.id.tvBalanceLeft, "field 'tvBalanceLeft'");
    target.tvBalanceLeft = finder.castView(view, R.id.tvBalanceLeft, "field 'tvBalanceLeft'");
    view = finder.findRequiredView(source, R.id.tvBalance, "field 'tvBalance'");
    target.tvBalance = finder.castView(view, R.id.tvBalance, "field 'tvBalance'");
    // Clicks on the balance row and on the radio group reach onClick but match none of its cases,
    // so they do nothing there; the payment choice goes through the group's checked-change
    // listener instead.
    view = finder.findRequiredView(source, R.id.rlytBalance, "field 'rlytBalance' and method 'onClick'");
    target.rlytBalance = finder.castView(view, R.id.rlytBalance, "field 'rlytBalance'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rdoAlipay, "field 'rdoAlipay'");
    target.rdoAlipay = finder.castView(view, R.id.rdoAlipay, "field 'rdoAlipay'");
    view = finder.findRequiredView(source, R.id.rdoWeixin, "field 'rdoWeixin'");
    target.rdoWeixin = finder.castView(view, R.id.rdoWeixin, "field 'rdoWeixin'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup' and method 'onClick'");
    target.radioGroup = finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.etSummary, "field 'etSummary'");
    target.etSummary = finder.castView(view, R.id.etSummary, "field 'etSummary'");
    view = finder.findRequiredView(source, R.id.tvSummaryNum, "field 'tvSummaryNum'");
    target.tvSummaryNum = finder.castView(view, R.id.tvSummaryNum, "field 'tvSummaryNum'");
    view = finder.findRequiredView(source, R.id.svScroll, "field 'svScroll'");
    target.svScroll = finder.castView(view, R.id.svScroll, "field 'svScroll'");
    view = finder.findRequiredView(source, R.id.tvNeedPay, "field 'tvNeedPay'");
    target.tvNeedPay = finder.castView(view, R.id.tvNeedPay, "field 'tvNeedPay'");
    // The buy button's click leads to gotoPay, which recomputes the amounts and posts the order.
    view = finder.findRequiredView(source, R.id.tvBuy, "field 'tvBuy' and method 'onClick'");
    target.tvBuy = finder.castView(view, R.id.tvBuy, "field 'tvBuy'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Clears each field bind filled, in the same order; a field read after this returns null.
   */
  @Override
  public void unbind(T target) {
    target.imgBack = null;
    target.txtTitle = null;
    target.ivCover = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvNumMinus = null;
    target.tvNumPlus = null;
    target.etCount = null;
    target.llytServices = null;
    target.tvCoupon = null;
    target.rlytCoupon = null;
    target.chkUseBalance = null;
    target.tvUseBalance = null;
    target.tvBalanceLeft = null;
    target.tvBalance = null;
    target.rlytBalance = null;
    target.rdoAlipay = null;
    target.rdoWeixin = null;
    target.radioGroup = null;
    target.etSummary = null;
    target.tvSummaryNum = null;
    target.svScroll = null;
    target.tvNeedPay = null;
    target.tvBuy = null;
  }
}
