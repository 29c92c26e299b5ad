/*
 * Fills the 17 view fields of a SearchResultAdapter row holder by resource id, and clears them
 * again. bind looks each id up in the source through the finder, which raises an error naming the
 * field when a view is missing, then casts the view to the field's type before moving on. unbind
 * sets all 17 fields back to null so the holder stops pointing at the row's views. The ids and
 * field names match one for one except the avatar, whose id has an underscore and whose field does
 * not. Any holder type that extends SearchResultAdapter.ViewHolder can be passed as the target.
 */
package com.mineren.tongban.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.mineren.tongban.R;

public class SearchResultAdapter$ViewHolder$$ViewBinder<T extends com.mineren.tongban.adapter.SearchResultAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local carries each found view to the cast on the next line and is then overwritten by
    // the next lookup.
    View view;
    view = finder.findRequiredView(source, R.id.civPhoto, "field 'civPhoto'");
    target.civPhoto = finder.castView(view, R.id.civPhoto, "field 'civPhoto'");
    view = finder.findRequiredView(source, R.id.ivSex, "field 'ivSex'");
    target.ivSex = finder.castView(view, R.id.ivSex, "field 'ivSex'");
    // The id is rlyt_avatar but the field and the error text use rlytAvatar, so a missing view is
    // reported under the field name.
    view = finder.findRequiredView(source, R.id.rlyt_avatar, "field 'rlytAvatar'");
    target.rlytAvatar = finder.castView(view, R.id.rlyt_avatar, "field 'rlytAvatar'");
    view = finder.findRequiredView(source, R.id.tvNickName, "field 'tvNickName'");
    target.tvNickName = finder.castView(view, R.id.tvNickName, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.tvSale, "field 'tvSale'");
    target.tvSale = finder.castView(view, R.id.tvSale, "field 'tvSale'");
    // The tag container bound here is the one SearchResultAdapter clears and refills with tag
    // views.
    view = finder.findRequiredView(source, R.id.llytTags, "field 'llytTags'");
    target.llytTags = finder.castView(view, R.id.llytTags, "field 'llytTags'");
    view = finder.findRequiredView(source, R.id.rlytUser, "field 'rlytUser'");
    target.rlytUser = finder.castView(view, R.id.rlytUser, "field 'rlytUser'");
    view = finder.findRequiredView(source, R.id.tvServiceName, "field 'tvServiceName'");
    target.tvServiceName = finder.castView(view, R.id.tvServiceName, "field 'tvServiceName'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.rlytDetail, "field 'rlytDetail'");
    target.rlytDetail = finder.castView(view, R.id.rlytDetail, "field 'rlytDetail'");
    view = finder.findRequiredView(source, R.id.tvServiceDescription, "field 'tvServiceDescription'");
    target.tvServiceDescription = finder.castView(view, R.id.tvServiceDescription, "field 'tvServiceDescription'");
    view = finder.findRequiredView(source, R.id.ivImg, "field 'ivImg'");
    target.ivImg = finder.castView(view, R.id.ivImg, "field 'ivImg'");
    view = finder.findRequiredView(source, R.id.tvViewCount, "field 'tvViewCount'");
    target.tvViewCount = finder.castView(view, R.id.tvViewCount, "field 'tvViewCount'");
    view = finder.findRequiredView(source, R.id.tvFavCount, "field 'tvFavCount'");
    target.tvFavCount = finder.castView(view, R.id.tvFavCount, "field 'tvFavCount'");
    view = finder.findRequiredView(source, R.id.llytFav, "field 'llytFav'");
    target.llytFav = finder.castView(view, R.id.llytFav, "field 'llytFav'");
    view = finder.findRequiredView(source, R.id.llytShare, "field 'llytShare'");
    target.llytShare = finder.castView(view, R.id.llytShare, "field 'llytShare'");
    // Last lookup; a row layout without lyBottom stops binding here with an error, after the other
    // fields are already set.
    view = finder.findRequiredView(source, R.id.lyBottom, "field 'lyBottom'");
    target.lyBottom = finder.castView(view, R.id.lyBottom, "field 'lyBottom'");
  }

  /**
   * Must mirror bind field for field; a field added there and not cleared here keeps its view
   * alive.
   */
  @Override public void unbind(T target) {
    target.civPhoto = null;
    target.ivSex = null;
    target.rlytAvatar = null;
    target.tvNickName = null;
    target.tvSale = null;
    target.llytTags = null;
    target.rlytUser = null;
    target.tvServiceName = null;
    target.tvPrice = null;
    target.rlytDetail = null;
    target.tvServiceDescription = null;
    target.ivImg = null;
    target.tvViewCount = null;
    target.tvFavCount = null;
    target.llytFav = null;
    target.llytShare = null;
    target.lyBottom = null;
  }
}
