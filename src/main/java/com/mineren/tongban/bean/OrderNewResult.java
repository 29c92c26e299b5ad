/*
 * Holds the answer to placing an order: its number, its int id and the payment parameters text,
 * with getters and setters only.
 */
package com.mineren.tongban.bean;

/**
 * 下单结果
 */
public class OrderNewResult {

    private String OrderNum;//订单编号
    private int OrderID;//订单id
    /**
     * Kept as one opaque string that nothing here parses.
     */
    private String PayInfo;//支付参数

    public String getOrderNum() {
        return OrderNum;
    }

    public void setOrderNum(String OrderNum) {
        this.OrderNum = OrderNum;
    }

    public int getOrderID() {
        return OrderID;
    }

    public void setOrderID(int OrderID) {
        this.OrderID = OrderID;
    }

    public String getPayInfo() {
        return PayInfo;
    }

    public void setPayInfo(String PayInfo) {
        this.PayInfo = PayInfo;
    }
}
