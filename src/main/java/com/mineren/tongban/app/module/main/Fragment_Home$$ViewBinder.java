/*
 * Wires the home fragment's nine bound fields to views found in a source by id, and clears them
 * again on unbind. bind looks up each required view, casts it to the field's type and stores it on
 * the target. For the search row, the search text and the city name it also attaches a click
 * listener that forwards to the target's single onClick. unbind nulls the same nine fields so the
 * target keeps no view references afterwards.
 */
package com.mineren.tongban.app.module.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mineren.tongban.R;

public class Fragment_Home$$ViewBinder<T extends com.mineren.tongban.app.module.main.Fragment_Home> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error built from the description string when the id is absent,
   * so that text names the field (and method) the missing view was meant for.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvCityName, "field 'tvCityName' and method 'onClick'");
    target.tvCityName = finder.castView(view, R.id.tvCityName, "field 'tvCityName'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = finder.castView(view, R.id.tvSearch, "field 'tvSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llytHead through llytCategoryAds are only stored; unlike the search views they get no
    // listener.
    view = finder.findRequiredView(source, R.id.llytHead, "field 'llytHead'");
    target.llytHead = finder.castView(view, R.id.llytHead, "field 'llytHead'");
    view = finder.findRequiredView(source, R.id.slider, "field 'slider'");
    target.slider = finder.castView(view, R.id.slider, "field 'slider'");
    view = finder.findRequiredView(source, R.id.llytCategory, "field 'llytCategory'");
    target.llytCategory = finder.castView(view, R.id.llytCategory, "field 'llytCategory'");
    view = finder.findRequiredView(source, R.id.llytAds, "field 'llytAds'");
    target.llytAds = finder.castView(view, R.id.llytAds, "field 'llytAds'");
    view = finder.findRequiredView(source, R.id.llytCategoryAds, "field 'llytCategoryAds'");
    target.llytCategoryAds = finder.castView(view, R.id.llytCategoryAds, "field 'llytCategoryAds'");
    view = finder.findRequiredView(source, R.id.rlytSearch, "field 'rlytSearch' and method 'onClick'");
    target.rlytSearch = finder.castView(view, R.id.rlytSearch, "field 'rlytSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.svScroll, "field 'svScroll'");
    target.svScroll = finder.castView(view, R.id.svScroll, "field 'svScroll'");
  }

  /**
   * This must clear every field bind set; a field left out would keep its view referenced after
   * the fragment lets go of its layout.
   */
  @Override public void unbind(T target) {
    target.tvCityName = null;
    target.tvSearch = null;
    target.llytHead = null;
    target.slider = null;
    target.llytCategory = null;
    target.llytAds = null;
    target.llytCategoryAds = null;
    target.rlytSearch = null;
    target.svScroll = null;
  }
}
