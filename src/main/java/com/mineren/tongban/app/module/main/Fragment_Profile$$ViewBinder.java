/*
 * Connects a Fragment_Profile to the views of its inflated layout through ButterKnife's ViewBinder
 * contract. bind looks up each id in source through the finder. It casts nine of the views into
 * the target's fields and gives seventeen views a debouncing click listener that forwards to
 * target.onClick, whose switch picks the action by view id. unbind clears those nine fields so the
 * fragment stops holding its old views, but it leaves the click listeners attached to the views.
 */
package com.mineren.tongban.app.module.main;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mineren.tongban.R;
import com.mineren.tongban.widget.CircleImageView;

public class Fragment_Profile$$ViewBinder<T extends Fragment_Profile> implements ButterKnife.ViewBinder<T> {
  /**
   * If the finder cannot find an id, findRequiredView throws, and the quoted description names the
   * field or method that needed it. Renaming an id in the layout without changing it here
   * therefore fails at bind time, not later through a null field. target is final because the
   * anonymous listeners below capture it.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The avatar is both a bound field and a click source, so this one lookup serves both uses,
    // and its description string names both.
    view = finder.findRequiredView(source, R.id.civ_user_avatar, "field 'civUserAvatar' and method 'onClick'");
    target.civUserAvatar = finder.castView(view, R.id.civ_user_avatar, "field 'civUserAvatar'");
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across every such listener.
    // After one click, any other click on any of these views is ignored until a re-enable posted
    // to the main thread runs, so a quick double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // Each listener passes the clicked view itself, because onClick tells the sources apart
        // only by v.getId().
        target.onClick(p0);
      }
    });
    // These eight lookups, tvUsername through tvPayBackCount, only fill fields and attach no
    // listener.
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tvUnReadNumber, "field 'tvUnReadNumber'");
    target.tvUnReadNumber = finder.castView(view, R.id.tvUnReadNumber, "field 'tvUnReadNumber'");
    view = finder.findRequiredView(source, R.id.svScroll, "field 'svScroll'");
    target.svScroll = finder.castView(view, R.id.svScroll, "field 'svScroll'");
    view = finder.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon'");
    target.tvCoupon = finder.castView(view, R.id.tv_coupon, "field 'tvCoupon'");
    view = finder.findRequiredView(source, R.id.tvWaitPayCount, "field 'tvWaitPayCount'");
    target.tvWaitPayCount = finder.castView(view, R.id.tvWaitPayCount, "field 'tvWaitPayCount'");
    view = finder.findRequiredView(source, R.id.tvWaitUseCount, "field 'tvWaitUseCount'");
    target.tvWaitUseCount = finder.castView(view, R.id.tvWaitUseCount, "field 'tvWaitUseCount'");
    view = finder.findRequiredView(source, R.id.tvWaitCommentCount, "field 'tvWaitCommentCount'");
    target.tvWaitCommentCount = finder.castView(view, R.id.tvWaitCommentCount, "field 'tvWaitCommentCount'");
    view = finder.findRequiredView(source, R.id.tvPayBackCount, "field 'tvPayBackCount'");
    target.tvPayBackCount = finder.castView(view, R.id.tvPayBackCount, "field 'tvPayBackCount'");
    // From here on, each view is looked up only to attach a listener and is not kept in a field,
    // which is why unbind has nothing to clear for these.
    view = finder.findRequiredView(source, R.id.rlytMessage, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_qrcode, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_coupon, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fav, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_come, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // re_orders and the five order-status rows that follow all open the same list screen in
    // onClick, which reads a number from the view's tag.
    view = finder.findRequiredView(source, R.id.re_orders, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlytWaitPay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlytWaitUse, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlytWaitComment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlytFinished, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlytPayBack, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_advice, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llytSetting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_adddress, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.llyt_friendadddress, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the nine fields that bind assigned. Call it only once the fragment no longer
   * touches its views, because any later read of these fields gets null.
   */
  @Override public void unbind(T target) {
    target.civUserAvatar = null;
    target.tvUsername = null;
    target.tvUnReadNumber = null;
    target.svScroll = null;
    target.tvCoupon = null;
    target.tvWaitPayCount = null;
    target.tvWaitUseCount = null;
    target.tvWaitCommentCount = null;
    target.tvPayBackCount = null;
  }
}
