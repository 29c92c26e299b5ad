/*
 * Plain data holder for one activity in a list. Field names mirror the JSON keys, and each getter
 * and setter only reads or writes its field.
 */
package com.mineren.tongban.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动列表项
 */
public class Activity {

    private String ID;//活动id
    private String Name;//活动名称
    private String Cover;//封面图
    /**
     * Price is a number, while Distance, ActivityDate and SaleCount are kept as text.
     */
    private double Price;//价格
    private String StoreName;//商家名称
    private String Region;//区域
    private String Distance;//距离
    private String ActivityDate;//活动日期
    /**
     * Starts as an empty list, so an entry without tags can be iterated without a null check.
     * setTags can still put null back.
     */
    private List<String> Tags = new ArrayList<>();//标签
    private String SaleCount;//成交数

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getCover() {
        return Cover;
    }

    public void setCover(String Cover) {
        this.Cover = Cover;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double Price) {
        this.Price = Price;
    }

    public String getStoreName() {
        return StoreName;
    }

    public void setStoreName(String StoreName) {
        this.StoreName = StoreName;
    }

    public String getRegion() {
        return Region;
    }

    public void setRegion(String Region) {
        this.Region = Region;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String Distance) {
        this.Distance = Distance;
    }

    public String getActivityDate() {
        return ActivityDate;
    }

    public void setActivityDate(String ActivityDate) {
        this.ActivityDate = ActivityDate;
    }

    public List<String> getTags() {
        return Tags;
    }

    public void setTags(List<String> Tags) {
        this.Tags = Tags;
    }

    public String getSaleCount() {
        return SaleCount;
    }

    public void setSaleCount(String SaleCount) {
        this.SaleCount = SaleCount;
    }
}
