/*
 * Holds a store's profile: picture, name, sale and activity counts, intro and score, with getters
 * and setters only.
 */
package com.mineren.tongban.bean;

/**
 * 商家详情
 */
public class StoreDetail {

    private String Img;//头像
    private String Name;//商家名称
    /**
     * Both counts start at 0 on a new object.
     */
    private int SaleCount;//成交数
    private String Remark;//简介
    /**
     * Score is a float, unlike the double prices elsewhere, and nothing here bounds its range or
     * rounds it for display.
     */
    private float Score;//评分
    private int ActivityCount;//活动数

    public String getImg() {
        return Img;
    }

    public void setImg(String Img) {
        this.Img = Img;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public int getSaleCount() {
        return SaleCount;
    }

    public void setSaleCount(int SaleCount) {
        this.SaleCount = SaleCount;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public float getScore() {
        return Score;
    }

    public void setScore(float Score) {
        this.Score = Score;
    }

    public int getActivityCount() {
        return ActivityCount;
    }

    public void setActivityCount(int ActivityCount) {
        this.ActivityCount = ActivityCount;
    }
}
