/*
 * Binds the ten views of an ActivityListAdapter row holder by resource id, and clears them again
 * on unbind. bind looks each view up in the source, casts it to the type of the matching holder
 * field and stores it there. unbind sets every one of those fields back to null.
 * ActivityListAdapter.ViewHolder reaches bind through its ButterKnife.bind call, so each @Bind
 * field on that holder has a lookup here.
 */
package com.mineren.tongban.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.mineren.tongban.R;

public class ActivityListAdapter$ViewHolder$$ViewBinder<T extends ActivityListAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Every lookup is required. findRequiredView fails with an error naming the field if the layout
   * lacks that id, and castView fails the same way if the view is not of the field's type. The row
   * layout must therefore contain all ten ids with matching view types.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlytInfo, "field 'rlytInfo'");
    target.rlytInfo = finder.castView(view, R.id.rlytInfo, "field 'rlytInfo'");
    view = finder.findRequiredView(source, R.id.ivCover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.ivCover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.llytInfo, "field 'llytInfo'");
    target.llytInfo = finder.castView(view, R.id.llytInfo, "field 'llytInfo'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tvStoreName, "field 'tvStoreName'");
    target.tvStoreName = finder.castView(view, R.id.tvStoreName, "field 'tvStoreName'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.llytTags, "field 'llytTags'");
    target.llytTags = finder.castView(view, R.id.llytTags, "field 'llytTags'");
    view = finder.findRequiredView(source, R.id.llytOther, "field 'llytOther'");
    target.llytOther = finder.castView(view, R.id.llytOther, "field 'llytOther'");
    view = finder.findRequiredView(source, R.id.tvActivityDate, "field 'tvActivityDate'");
    target.tvActivityDate = finder.castView(view, R.id.tvActivityDate, "field 'tvActivityDate'");
    view = finder.findRequiredView(source, R.id.tvAddress, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tvAddress, "field 'tvAddress'");
  }

  /**
   * Drops each reference so the holder no longer keeps the row's views.
   */
  @Override public void unbind(T target) {
    target.rlytInfo = null;
    target.ivCover = null;
    target.llytInfo = null;
    target.tvPrice = null;
    target.tvStoreName = null;
    target.tvName = null;
    target.llytTags = null;
    target.llytOther = null;
    target.tvActivityDate = null;
    target.tvAddress = null;
  }
}
