/*
 * Order data covering the chosen activity, its standard, date and count, the address, coupon,
 * prices, pay type, status, a note and the selected services. Each field is a plain holder behind
 * a getter and setter. Nothing here checks or computes values, so TotalPrice is not derived from
 * CurrentPrice, ActivityCount or the services; callers must set it consistently.
 */
package com.mineren.tongban.bean;

import java.util.ArrayList;
import java.util.List;

public class OrderDto {

    private int ActivityCount;//活动数量
    private String ActivityDate;//活动日期
    private String ActivityID;//活动id
    private String Name;//活动名称
    private String ActivityStandardID;//活动规格ID
    /**
     * int ids default to 0 when never set.
     */
    private int AddressID;//地址Id
    private int CouponID;//优惠券id
    /**
     * Boxed Double, so both prices are null until set, unlike the int fields.
     */
    private Double CurrentPrice;//规格价格当前价格
    private String Friend;
    private int PayType;//支付类型
    private int Status;//状态
    private String Summary;//备注
    private Double TotalPrice;//总价格
    /**
     * Starts as an empty list, so getServices is non-null until setServices stores something else.
     * The getter returns the live list, so callers can add OrderService entries to it directly.
     */
    private List<OrderService> Services = new ArrayList<>();//已选的服务

    public int getActivityCount() {
        return ActivityCount;
    }

    public void setActivityCount(int ActivityCount) {
        this.ActivityCount = ActivityCount;
    }

    public String getActivityDate() {
        return ActivityDate;
    }

    public void setActivityDate(String ActivityDate) {
        this.ActivityDate = ActivityDate;
    }

    public String getActivityID() {
        return ActivityID;
    }

    public void setActivityID(String ActivityID) {
        this.ActivityID = ActivityID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getActivityStandardID() {
        return ActivityStandardID;
    }

    public void setActivityStandardID(String ActivityStandardID) {
        this.ActivityStandardID = ActivityStandardID;
    }

    public int getAddressID() {
        return AddressID;
    }

    public void setAddressID(int AddressID) {
        this.AddressID = AddressID;
    }

    public int getCouponID() {
        return CouponID;
    }

    public void setCouponID(int CouponID) {
        this.CouponID = CouponID;
    }

    public Double getCurrentPrice() {
        return CurrentPrice;
    }

    public void setCurrentPrice(Double CurrentPrice) {
        this.CurrentPrice = CurrentPrice;
    }

    public String getFriend() {
        return Friend;
    }

    public void setFriend(String Friend) {
        this.Friend = Friend;
    }

    public int getPayType() {
        return PayType;
    }

    public void setPayType(int PayType) {
        this.PayType = PayType;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String Summary) {
        this.Summary = Summary;
    }

    public Double getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(Double TotalPrice) {
        this.TotalPrice = TotalPrice;
    }

    public List<OrderService> getServices() {
        return Services;
    }

    public void setServices(List<OrderService> Services) {
        this.Services = Services;
    }
}
