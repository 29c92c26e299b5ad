/*
 * Holds one optional service offered on the order page, with getters and setters and no logic.
 * OrderBaseInfo keeps a list of these.
 */
package com.mineren.tongban.bean;

/**
 * 订单可选服务
 */
public class OrderServiceModel {

    /**
     * The id is a String here, unlike the int id in Coupon.
     */
    private String Id;//服务id
    private String Title;//服务名称
    private String Remark;//说明
    private String Cover;//图片
    /**
     * Price is per Unit, and nothing here multiplies it by a quantity, so callers compute any line
     * total.
     */
    private double Price;//单价
    private String Unit;//单位

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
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

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String Unit) {
        this.Unit = Unit;
    }
}
