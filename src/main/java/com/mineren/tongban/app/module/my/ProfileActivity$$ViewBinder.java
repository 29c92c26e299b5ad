/*
 * Binds ProfileActivity's views from the inflated layout and wires its taps. bind looks up each
 * required view by id through the finder, casts it into the matching field on the target, and for
 * the back button and the three profile rows attaches a click listener that forwards to
 * target.onClick. unbind later clears the six fields that bind assigned.
 */
package com.mineren.tongban.app.module.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mineren.tongban.R;
import com.mineren.tongban.widget.CircleImageView;

public class ProfileActivity$$ViewBinder<T extends com.mineren.tongban.app.module.my.ProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the description string when the id is absent, so
    // a layout missing any of these views stops binding at that point.
    view = (View) finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = (TextView) finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    // img_back is both stored in a field and given a listener, so the listener must be attached
    // here, before view is reassigned to the next lookup.
    view = (View) finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = (ImageView) finder.castView(view, R.id.img_back, "field 'imgBack'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a fast double tap runs onClick only once.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    view = (View) finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = (TextView) finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = (View) finder.findRequiredView(source, R.id.tv_userName, "field 'tvUserName'");
    target.tvUserName = (TextView) finder.castView(view, R.id.tv_userName, "field 'tvUserName'");
    view = (View) finder.findRequiredView(source, R.id.civ_user_avatar, "field 'civUserAvatar'");
    target.civUserAvatar = (CircleImageView) finder.castView(view, R.id.civ_user_avatar, "field 'civUserAvatar'");
    view = (View) finder.findRequiredView(source, R.id.svScroll, "field 'svScroll'");
    target.svScroll = (ScrollView) finder.castView(view, R.id.svScroll, "field 'svScroll'");
    // The three row containers only get listeners and are never stored on the target, so unbind
    // has nothing of theirs to clear.
    view = (View) finder.findRequiredView(source, R.id.re_user_avatar, "method 'onClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    view = (View) finder.findRequiredView(source, R.id.re_nickname, "method 'onClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
    view = (View) finder.findRequiredView(source, R.id.re_userName, "method 'onClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onClick(p0);
          }
        });
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.txtTitle = null;
    target.imgBack = null;
    target.tvNickname = null;
    target.tvUserName = null;
    target.civUserAvatar = null;
    target.svScroll = null;
  }
}
