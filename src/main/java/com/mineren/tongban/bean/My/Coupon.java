/*
 * Holds one coupon's fields with getters and setters. Nothing here compares Price with
 * ConditionPrice or checks Flag, so callers apply those rules themselves.
 */
package com.mineren.tongban.bean.My;

/**
 * 优惠券
 */
public class Coupon {

    private int Id;//优惠券id
    private double Price;//面额
    private double ConditionPrice;//满多少可用
    /**
     * A new coupon starts with Flag 0, not the value 1 that its comment marks as usable.
     */
    private int Flag;//1 可用

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double Price) {
        this.Price = Price;
    }

    public double getConditionPrice() {
        return ConditionPrice;
    }

    public void setConditionPrice(double ConditionPrice) {
        this.ConditionPrice = ConditionPrice;
    }

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int Flag) {
        this.Flag = Flag;
    }
}
