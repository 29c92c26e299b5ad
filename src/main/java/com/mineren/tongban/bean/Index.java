/*
 * Home screen data made of three lists of AdActivity items: banners, categories and ads. Each list
 * stays null until its setter is called, and each getter returns the stored list itself.
 */
package com.mineren.tongban.bean;

import java.util.List;

/**
 * 首页
 */
public class Index {

    private List<AdActivity> banners;
    private List<AdActivity> categories;
    private List<AdActivity> ads;

    public List<AdActivity> getBanners() {
        return banners;
    }

    public void setBanners(List<AdActivity> banners) {
        this.banners = banners;
    }

    public List<AdActivity> getCategories() {
        return categories;
    }

    public void setCategories(List<AdActivity> categories) {
        this.categories = categories;
    }

    public List<AdActivity> getAds() {
        return ads;
    }

    public void setAds(List<AdActivity> ads) {
        this.ads = ads;
    }
}
