/*
 * Wires the order detail screen's views to the fields of an OrderDetailActivity and releases them
 * again. bind finds each required view by its resource id in the source through the ButterKnife
 * Finder, casts it to the field's declared type and stores it on the target. Two views also get
 * debounced click handlers that call back into the activity. unbind clears each field that bind
 * set, so bind must run before the fields are read, and unbind only once the views are no longer
 * used.
 */
package com.mineren.tongban.app.module.my.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mineren.tongban.R;

/**
 * The type bound T lets one binder serve OrderDetailActivity and any subclass, since every access
 * goes through target's fields and methods.
 */
public class OrderDetailActivity$$ViewBinder<T extends com.mineren.tongban.app.module.my.order.OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so a listener has to be attached before the next
    // lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.txt_left, "field 'txtLeft'");
    target.txtLeft = finder.castView(view, R.id.txt_left, "field 'txtLeft'");
    // The back image is both stored in a field and given a click handler, which is why its
    // description names a field and a method.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself after the
    // previous one, so a fast double tap on back reaches onClick once. The clicked view is passed
    // on so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.activityImg, "field 'activityImg'");
    target.activityImg = finder.castView(view, R.id.activityImg, "field 'activityImg'");
    view = finder.findRequiredView(source, R.id.img_qrcode, "field 'imgQR'");
    target.imgQR = finder.castView(view, R.id.img_qrcode, "field 'imgQR'");
    view = finder.findRequiredView(source, R.id.activityName, "field 'activityName'");
    target.activityName = finder.castView(view, R.id.activityName, "field 'activityName'");
    view = finder.findRequiredView(source, R.id.activityIntro, "field 'activityIntro'");
    target.activityIntro = finder.castView(view, R.id.activityIntro, "field 'activityIntro'");
    view = finder.findRequiredView(source, R.id.activityPrice, "field 'activityPrice'");
    target.activityPrice = finder.castView(view, R.id.activityPrice, "field 'activityPrice'");
    view = finder.findRequiredView(source, R.id.activityStatus, "field 'activityStatus'");
    target.activityStatus = finder.castView(view, R.id.activityStatus, "field 'activityStatus'");
    view = finder.findRequiredView(source, R.id.orderComment, "field 'orderComment'");
    target.orderComment = finder.castView(view, R.id.orderComment, "field 'orderComment'");
    view = finder.findRequiredView(source, R.id.activityService, "field 'activityService'");
    target.activityService = finder.castView(view, R.id.activityService, "field 'activityService'");
    view = finder.findRequiredView(source, R.id.llPay, "field 'llPay'");
    target.llPay = finder.castView(view, R.id.llPay, "field 'llPay'");
    view = finder.findRequiredView(source, R.id.orderNum, "field 'orderNum'");
    target.orderNum = finder.castView(view, R.id.orderNum, "field 'orderNum'");
    view = finder.findRequiredView(source, R.id.payType, "field 'payType'");
    target.payType = finder.castView(view, R.id.payType, "field 'payType'");
    view = finder.findRequiredView(source, R.id.btMain, "field 'btMain'");
    target.btMain = finder.castView(view, R.id.btMain, "field 'btMain'");
    view = finder.findRequiredView(source, R.id.btContinuePay, "field 'btContinuePay'");
    target.btContinuePay = finder.castView(view, R.id.btContinuePay, "field 'btContinuePay'");
    view = finder.findRequiredView(source, R.id.activityCount, "field 'activityCount'");
    target.activityCount = finder.castView(view, R.id.activityCount, "field 'activityCount'");
    view = finder.findRequiredView(source, R.id.activityDate, "field 'activityDate'");
    target.activityDate = finder.castView(view, R.id.activityDate, "field 'activityDate'");
    view = finder.findRequiredView(source, R.id.orderPrice, "field 'orderPrice'");
    target.orderPrice = finder.castView(view, R.id.orderPrice, "field 'orderPrice'");
    view = finder.findRequiredView(source, R.id.orderSummary, "field 'orderSummary'");
    target.orderSummary = finder.castView(view, R.id.orderSummary, "field 'orderSummary'");
    // svScroll is cast to the field's ScrollView type, so a layout that uses another container
    // under this id fails here rather than later.
    view = finder.findRequiredView(source, R.id.svScroll, "field 'svScroll'");
    target.svScroll = finder.castView(view, R.id.svScroll, "field 'svScroll'");
    view = finder.findRequiredView(source, R.id.orderRefundNotify, "field 'orderRefundNotify'");
    target.orderRefundNotify = finder.castView(view, R.id.orderRefundNotify, "field 'orderRefundNotify'");
    view = finder.findRequiredView(source, R.id.orderRefundText, "field 'orderRefundText'");
    target.orderRefundText = finder.castView(view, R.id.orderRefundText, "field 'orderRefundText'");
    view = finder.findRequiredView(source, R.id.imgHost, "field 'imgHost'");
    target.imgHost = finder.castView(view, R.id.imgHost, "field 'imgHost'");
    view = finder.findRequiredView(source, R.id.tvSummary, "field 'tvSummary'");
    target.tvSummary = finder.castView(view, R.id.tvSummary, "field 'tvSummary'");
    // ratingbar is the activity's own rating widget, separate from the ratingBar id used by the
    // service comment rows.
    view = finder.findRequiredView(source, R.id.ratingbar, "field 'ratingbar'");
    target.ratingbar = finder.castView(view, R.id.ratingbar, "field 'ratingbar'");
    view = finder.findRequiredView(source, R.id.tvScore, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tvScore, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.orderDate, "field 'orderDate'");
    target.orderDate = finder.castView(view, R.id.orderDate, "field 'orderDate'");
    view = finder.findRequiredView(source, R.id.payTime, "field 'payTime'");
    target.payTime = finder.castView(view, R.id.payTime, "field 'payTime'");
    view = finder.findRequiredView(source, R.id.activityStartTime, "field 'activityStartTime'");
    target.activityStartTime = finder.castView(view, R.id.activityStartTime, "field 'activityStartTime'");
    view = finder.findRequiredView(source, R.id.totalPrice, "field 'totalPrice'");
    target.totalPrice = finder.castView(view, R.id.totalPrice, "field 'totalPrice'");
    view = finder.findRequiredView(source, R.id.llPayTypeShow, "field 'llPayTypeShow'");
    target.llPayTypeShow = finder.castView(view, R.id.llPayTypeShow, "field 'llPayTypeShow'");
    view = finder.findRequiredView(source, R.id.tvPayTypeShow, "field 'tvPayTypeShow'");
    target.tvPayTypeShow = finder.castView(view, R.id.tvPayTypeShow, "field 'tvPayTypeShow'");
    // The submit button has no field on the target; only its click handler is attached, which is
    // why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btSure, "method 'onSubmitClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because onSubmitClick takes no arguments.
        target.onSubmitClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.txtLeft = null;
    target.imgBack = null;
    target.txtTitle = null;
    target.activityImg = null;
    target.imgQR = null;
    target.activityName = null;
    target.activityIntro = null;
    target.activityPrice = null;
    target.activityStatus = null;
    target.orderComment = null;
    target.activityService = null;
    target.llPay = null;
    target.orderNum = null;
    target.payType = null;
    target.btMain = null;
    target.btContinuePay = null;
    target.activityCount = null;
    target.activityDate = null;
    target.orderPrice = null;
    target.orderSummary = null;
    target.svScroll = null;
    target.orderRefundNotify = null;
    target.orderRefundText = null;
    target.imgHost = null;
    target.tvSummary = null;
    target.ratingbar = null;
    target.tvScore = null;
    target.orderDate = null;
    target.payTime = null;
    target.activityStartTime = null;
    target.totalPrice = null;
    target.llPayTypeShow = null;
    target.tvPayTypeShow = null;
  }
}
