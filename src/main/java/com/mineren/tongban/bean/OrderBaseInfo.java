/*
 * Holds what the order page needs for one activity: cover, name, unit price, unit, the optional
 * services, the coupons and the user's balance, with getters and setters and no logic.
 */
package com.mineren.tongban.bean;

import com.mineren.tongban.bean.My.Coupon;

import java.util.ArrayList;
import java.util.List;

/**
 * 下单页的活动信息
 */
public class OrderBaseInfo {

    private String Cover;//封面图
    private String Name;//活动名称
    private double Price;//单价
    private String Unit;//单位
    /**
     * Both lists start as empty ArrayLists, so the getters return a non-null list unless a setter
     * is given null.
     */
    private List<OrderServiceModel> Services = new ArrayList<>();//可选服务
    private List<Coupon> Coupons = new ArrayList<>();//优惠券
    private double Balance;//用户余额

    public String getCover() {
        return Cover;
    }

    public void setCover(String Cover) {
        this.Cover = Cover;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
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

    public List<OrderServiceModel> getServices() {
        return Services;
    }

    /**
     * Stores the given list itself, not a copy, so later changes by the caller show through
     * getServices.
     */
    public void setServices(List<OrderServiceModel> Services) {
        this.Services = Services;
    }

    public List<Coupon> getCoupons() {
        return Coupons;
    }

    public void setCoupons(List<Coupon> Coupons) {
        this.Coupons = Coupons;
    }

    public double getBalance() {
        return Balance;
    }

    public void setBalance(double Balance) {
        this.Balance = Balance;
    }
}
