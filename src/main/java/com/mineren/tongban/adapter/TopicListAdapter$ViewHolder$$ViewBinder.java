/*
 * Connects the five view fields of TopicListAdapter.ViewHolder to a topic row and releases them.
 * bind finds each id as a required view and casts it to the field's declared type, so a missing id
 * makes binding fail. unbind sets all five fields back to null.
 */
package com.mineren.tongban.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mineren.tongban.R;

public class TopicListAdapter$ViewHolder$$ViewBinder<T extends TopicListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvCreatedTime, "field 'tvCreatedTime'");
    target.tvCreatedTime = finder.castView(view, R.id.tvCreatedTime, "field 'tvCreatedTime'");
    view = finder.findRequiredView(source, R.id.tvViewCount, "field 'tvViewCount'");
    target.tvViewCount = finder.castView(view, R.id.tvViewCount, "field 'tvViewCount'");
    view = finder.findRequiredView(source, R.id.llytImages, "field 'llytImages'");
    target.llytImages = finder.castView(view, R.id.llytImages, "field 'llytImages'");
    view = finder.findRequiredView(source, R.id.llytBox, "field 'llytBox'");
    target.llytBox = finder.castView(view, R.id.llytBox, "field 'llytBox'");
  }

  /**
   * Leaves the holder without views. It must be bound again before use.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvCreatedTime = null;
    target.tvViewCount = null;
    target.llytImages = null;
    target.llytBox = null;
  }
}
