/*
 * Binds the six views of a FavAdapter favourite row by resource id and clears them on unbind;
 * FavAdapter.ViewHolder reaches bind through its ButterKnife.bind call.
 */
package com.mineren.tongban.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.mineren.tongban.R;

public class FavAdapter$ViewHolder$$ViewBinder<T extends FavAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * findRequiredView and castView fail with an error naming the field if the layout lacks an id or
   * holds a view of another type, so item_fav must supply all six.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgItem, "field 'imgItem'");
    target.imgItem = finder.castView(view, R.id.imgItem, "field 'imgItem'");
    view = finder.findRequiredView(source, R.id.tvServiceName, "field 'tvServiceName'");
    target.tvServiceName = finder.castView(view, R.id.tvServiceName, "field 'tvServiceName'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tvIntro, "field 'tvIntro'");
    target.tvIntro = finder.castView(view, R.id.tvIntro, "field 'tvIntro'");
    view = finder.findRequiredView(source, R.id.imgDelete, "field 'imgDelete'");
    target.imgDelete = finder.castView(view, R.id.imgDelete, "field 'imgDelete'");
    view = finder.findRequiredView(source, R.id.rltyBox, "field 'rltyBox'");
    target.rltyBox = finder.castView(view, R.id.rltyBox, "field 'rltyBox'");
  }

  /**
   * Nulls each field so the holder drops its views.
   */
  @Override public void unbind(T target) {
    target.imgItem = null;
    target.tvServiceName = null;
    target.tvPrice = null;
    target.tvIntro = null;
    target.imgDelete = null;
    target.rltyBox = null;
  }
}
