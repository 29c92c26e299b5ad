/*
 * Data holder shared by the home screen's banners, categories, category items and ads. One object
 * can act as a group whose Items holds child entries of the same type. CustomListAdapter shows Img
 * if it is set, otherwise Cover, with Title below. AdClickListener reads the object from the row's
 * tag to open its target.
 */
package com.mineren.tongban.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的轮播、分类、分类项和广告
 */
public class AdActivity {

    private String ID;//id
    private String Title;//标题
    private String URL;//跳转地址
    /**
     * CustomListAdapter uses this first and falls back to Cover only when it is empty.
     */
    private String Img;//图片
    private String Cover;//封面图
    private String SubName;//副标题
    private double Price;//价格
    /**
     * Unlike Items, Tags has no default and stays null until it is set.
     */
    private List<String> Tags;//标签
    /**
     * Starts as an empty list, so an entry without children has no items rather than null.
     */
    private List<AdActivity> Items = new ArrayList<>();//分类下的活动

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String Img) {
        this.Img = Img;
    }

    public String getCover() {
        return Cover;
    }

    public void setCover(String Cover) {
        this.Cover = Cover;
    }

    public String getSubName() {
        return SubName;
    }

    public void setSubName(String SubName) {
        this.SubName = SubName;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double Price) {
        this.Price = Price;
    }

    public List<String> getTags() {
        return Tags;
    }

    public void setTags(List<String> Tags) {
        this.Tags = Tags;
    }

    public List<AdActivity> getItems() {
        return Items;
    }

    public void setItems(List<AdActivity> Items) {
        this.Items = Items;
    }
}
