/*
 * Binds the 27 view fields of the per-category card holder to views found by id in one inflated
 * card, and clears them on unbind. The holder's constructor passes its card view as source, so
 * every lookup searches only that card. Fragment_Home then fills the fields in slot order: one
 * large first item, then up to four small items laid out in two rows. Unlike the fragment's
 * binder, nothing here attaches listeners; Fragment_Home sets them later per item.
 */
package com.mineren.tongban.app.module.main;

import android.view.View;

import butterknife.ButterKnife;

import com.mineren.tongban.R;

public class Fragment_Home$ViewHolder$$ViewBinder<T extends com.mineren.tongban.app.module.main.Fragment_Home.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the card layout must contain all 27 ids. castView casts to each
   * field's declared type, so ivCover1 to ivCover4 must be RoundRectImageView in the layout, or
   * binding fails here and not later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tvTitle and ivCategoryIcon belong to the card header; the header row itself is
    // llytCategoryTitle, bound further down.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ivCategoryIcon, "field 'ivCategoryIcon'");
    target.ivCategoryIcon = finder.castView(view, R.id.ivCategoryIcon, "field 'ivCategoryIcon'");
    // ivCover0 with tvName, llytTags and tvPrice form the first, large slot; its name and price
    // fields carry no digit suffix, unlike slots 1 to 4.
    view = finder.findRequiredView(source, R.id.ivCover0, "field 'ivCover0'");
    target.ivCover0 = finder.castView(view, R.id.ivCover0, "field 'ivCover0'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.llytTags, "field 'llytTags'");
    target.llytTags = finder.castView(view, R.id.llytTags, "field 'llytTags'");
    view = finder.findRequiredView(source, R.id.tvPrice, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tvPrice, "field 'tvPrice'");
    // Slots 1 to 4 each get a cover, name and price in the same order, matching items 1 to 4 of a
    // category's list.
    view = finder.findRequiredView(source, R.id.ivCover1, "field 'ivCover1'");
    target.ivCover1 = finder.castView(view, R.id.ivCover1, "field 'ivCover1'");
    view = finder.findRequiredView(source, R.id.tvName1, "field 'tvName1'");
    target.tvName1 = finder.castView(view, R.id.tvName1, "field 'tvName1'");
    view = finder.findRequiredView(source, R.id.tvPrice1, "field 'tvPrice1'");
    target.tvPrice1 = finder.castView(view, R.id.tvPrice1, "field 'tvPrice1'");
    view = finder.findRequiredView(source, R.id.ivCover2, "field 'ivCover2'");
    target.ivCover2 = finder.castView(view, R.id.ivCover2, "field 'ivCover2'");
    view = finder.findRequiredView(source, R.id.tvName2, "field 'tvName2'");
    target.tvName2 = finder.castView(view, R.id.tvName2, "field 'tvName2'");
    view = finder.findRequiredView(source, R.id.tvPrice2, "field 'tvPrice2'");
    target.tvPrice2 = finder.castView(view, R.id.tvPrice2, "field 'tvPrice2'");
    view = finder.findRequiredView(source, R.id.ivCover3, "field 'ivCover3'");
    target.ivCover3 = finder.castView(view, R.id.ivCover3, "field 'ivCover3'");
    view = finder.findRequiredView(source, R.id.tvName3, "field 'tvName3'");
    target.tvName3 = finder.castView(view, R.id.tvName3, "field 'tvName3'");
    view = finder.findRequiredView(source, R.id.tvPrice3, "field 'tvPrice3'");
    target.tvPrice3 = finder.castView(view, R.id.tvPrice3, "field 'tvPrice3'");
    view = finder.findRequiredView(source, R.id.ivCover4, "field 'ivCover4'");
    target.ivCover4 = finder.castView(view, R.id.ivCover4, "field 'ivCover4'");
    view = finder.findRequiredView(source, R.id.tvName4, "field 'tvName4'");
    target.tvName4 = finder.castView(view, R.id.tvName4, "field 'tvName4'");
    view = finder.findRequiredView(source, R.id.tvPrice4, "field 'tvPrice4'");
    target.tvPrice4 = finder.castView(view, R.id.tvPrice4, "field 'tvPrice4'");
    // llytCategory0 to llytCategory4 wrap one slot each; Fragment_Home uses them as the click
    // target and the visibility switch for that slot.
    view = finder.findRequiredView(source, R.id.llytCategory0, "field 'llytCategory0'");
    target.llytCategory0 = finder.castView(view, R.id.llytCategory0, "field 'llytCategory0'");
    view = finder.findRequiredView(source, R.id.llytCategory1, "field 'llytCategory1'");
    target.llytCategory1 = finder.castView(view, R.id.llytCategory1, "field 'llytCategory1'");
    view = finder.findRequiredView(source, R.id.llytCategory2, "field 'llytCategory2'");
    target.llytCategory2 = finder.castView(view, R.id.llytCategory2, "field 'llytCategory2'");
    view = finder.findRequiredView(source, R.id.llytCategory3, "field 'llytCategory3'");
    target.llytCategory3 = finder.castView(view, R.id.llytCategory3, "field 'llytCategory3'");
    view = finder.findRequiredView(source, R.id.llytCategory4, "field 'llytCategory4'");
    target.llytCategory4 = finder.castView(view, R.id.llytCategory4, "field 'llytCategory4'");
    view = finder.findRequiredView(source, R.id.llytCategoryTitle, "field 'llytCategoryTitle'");
    target.llytCategoryTitle = finder.castView(view, R.id.llytCategoryTitle, "field 'llytCategoryTitle'");
    // llytPriceBox gets its size and position from code at fill time, so the layout's own
    // parameters for it are replaced.
    view = finder.findRequiredView(source, R.id.llytPriceBox, "field 'llytPriceBox'");
    target.llytPriceBox = finder.castView(view, R.id.llytPriceBox, "field 'llytPriceBox'");
    // The row containers group the small slots: Fragment_Home shows row 0 once a category has two
    // items and row 1 once it has four.
    view = finder.findRequiredView(source, R.id.llytCategoryRow0, "field 'llytCategoryRow0'");
    target.llytCategoryRow0 = finder.castView(view, R.id.llytCategoryRow0, "field 'llytCategoryRow0'");
    view = finder.findRequiredView(source, R.id.llytCategoryRow1, "field 'llytCategoryRow1'");
    target.llytCategoryRow1 = finder.castView(view, R.id.llytCategoryRow1, "field 'llytCategoryRow1'");
  }

  /**
   * Clears the same 27 fields bind set; since bind attached no listeners, clearing the fields is
   * all that is needed here.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.ivCategoryIcon = null;
    target.ivCover0 = null;
    target.tvName = null;
    target.llytTags = null;
    target.tvPrice = null;
    target.ivCover1 = null;
    target.tvName1 = null;
    target.tvPrice1 = null;
    target.ivCover2 = null;
    target.tvName2 = null;
    target.tvPrice2 = null;
    target.ivCover3 = null;
    target.tvName3 = null;
    target.tvPrice3 = null;
    target.ivCover4 = null;
    target.tvName4 = null;
    target.tvPrice4 = null;
    target.llytCategory0 = null;
    target.llytCategory1 = null;
    target.llytCategory2 = null;
    target.llytCategory3 = null;
    target.llytCategory4 = null;
    target.llytCategoryTitle = null;
    target.llytPriceBox = null;
    target.llytCategoryRow0 = null;
    target.llytCategoryRow1 = null;
  }
}
