/*
 * Holds one search hit as plain fields with getters and setters and no logic: who posted it, cover
 * and avatar pictures, category, price and unit, name and description, view, favourite and sale
 * counts, and tags. Values are kept exactly as given. Dist and Time stay as text, and nothing here
 * formats or converts them.
 */
package com.mineren.tongban.bean;

import java.util.List;

/**
 * 搜索结果
 */
public class SearchResult {

    private String Id;//id
    private String UserID;//用户id
    private String PersonPhoto;//头像
    private String Cover;//封面图
    /**
     * A new object holds 0, which matches neither 1 nor 2 from the comment, so display code needs
     * a fallback.
     */
    private int Sex;//1 男 2 女
    private String NickName;//昵称
    private int CateID;//类别
    private String Time;//时间
    private int SaleTimes;//成交次数
    /**
     * Distance arrives as ready text, so sorting by distance would need the number parsed out
     * first.
     */
    private String Dist;//距离
    /**
     * Price is read together with Unit, and nothing here joins them into one label.
     */
    private double Price;//价格
    private String Unit;//单位
    private String Name;//名称
    private String Description;//描述
    /**
     * ViewCount is an int here, while Topic keeps its view count as a String.
     */
    private int ViewCount;//浏览数
    private int FavCount;//收藏数
    /**
     * Tags has no initializer, so getTags returns null rather than an empty list until setTags is
     * called. setTags stores the given list itself.
     */
    private List<String> Tags;//标签

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getPersonPhoto() {
        return PersonPhoto;
    }

    public void setPersonPhoto(String PersonPhoto) {
        this.PersonPhoto = PersonPhoto;
    }

    public String getCover() {
        return Cover;
    }

    public void setCover(String Cover) {
        this.Cover = Cover;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int Sex) {
        this.Sex = Sex;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public int getCateID() {
        return CateID;
    }

    public void setCateID(int CateID) {
        this.CateID = CateID;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }

    public int getSaleTimes() {
        return SaleTimes;
    }

    public void setSaleTimes(int SaleTimes) {
        this.SaleTimes = SaleTimes;
    }

    public String getDist() {
        return Dist;
    }

    public void setDist(String Dist) {
        this.Dist = Dist;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double Price) {
        this.Price = Price;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String Unit) {
        this.Unit = Unit;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public int getViewCount() {
        return ViewCount;
    }

    public void setViewCount(int ViewCount) {
        this.ViewCount = ViewCount;
    }

    public int getFavCount() {
        return FavCount;
    }

    public void setFavCount(int FavCount) {
        this.FavCount = FavCount;
    }

    public List<String> getTags() {
        return Tags;
    }

    public void setTags(List<String> Tags) {
        this.Tags = Tags;
    }
}
