/*
 * Binds the six view fields of StoreActivityListAdapter.ViewHolder to views in a list row, and
 * releases them. bind resolves each id as a required view and casts it to the field's type, so a
 * row layout without any of these ids fails at binding time. unbind nulls the same six fields.
 */
package com.mineren.tongban.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mineren.tongban.R;

public class StoreActivityListAdapter$ViewHolder$$ViewBinder<T extends StoreActivityListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted field name in each call only describes which field could not be found or cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivCover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.ivCover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvTags, "field 'tvTags'");
    target.tvTags = finder.castView(view, R.id.tvTags, "field 'tvTags'");
    view = finder.findRequiredView(source, R.id.tvSaleCount, "field 'tvSaleCount'");
    target.tvSaleCount = finder.castView(view, R.id.tvSaleCount, "field 'tvSaleCount'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.llytServiceBox, "field 'llytServiceBox'");
    target.llytServiceBox = finder.castView(view, R.id.llytServiceBox, "field 'llytServiceBox'");
  }

  /**
   * Undoes bind field by field. The holder must be bound again before its views are used.
   */
  @Override public void unbind(T target) {
    target.ivCover = null;
    target.tvName = null;
    target.tvTags = null;
    target.tvSaleCount = null;
    target.tvPrice = null;
    target.llytServiceBox = null;
  }
}
