/*
 * Holds the short form of an order used for a list row: id, activity name, intro, one price,
 * status wording and image, with getters and setters only.
 */
package com.mineren.tongban.bean.My;

/**
 * 订单列表项
 */
public class OrderInfo {

    private long Id;//订单id
    private String ActivityName;//活动名称
    private String Intro;//活动简介
    /**
     * Only one price is kept here, while totals and counts exist only on the Order bean.
     */
    private double CurrentPrice;//价格
    /**
     * Status arrives only as text here, with no numeric code to branch on.
     */
    private String StatusText;//状态文字
    private String Img;//活动图片

    public long getId() {
        return Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String ActivityName) {
        this.ActivityName = ActivityName;
    }

    public String getIntro() {
        return Intro;
    }

    public void setIntro(String Intro) {
        this.Intro = Intro;
    }

    public double getCurrentPrice() {
        return CurrentPrice;
    }

    public void setCurrentPrice(double CurrentPrice) {
        this.CurrentPrice = CurrentPrice;
    }

    public String getStatusText() {
        return StatusText;
    }

    public void setStatusText(String StatusText) {
        this.StatusText = StatusText;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String Img) {
        this.Img = Img;
    }
}
