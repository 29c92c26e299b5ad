/*
 * Holds the full detail of one order as plain fields with getters and setters and no logic. Status
 * carries the order state as a number, while StatusText holds separately supplied wording, so the
 * two can disagree and nothing here reconciles them. Prices, count and total are stored
 * independently, and this class never computes TotalPrice from ActivityPrice, CurrentPrice or
 * ActivityCount. All dates and times are kept as unparsed text.
 */
package com.mineren.tongban.bean.My;

/**
 * 订单详情
 */
public class Order {

    /**
     * The id is a long here and in OrderInfo, while OrderNewResult returns a new order's id as an
     * int, so passing one to the other needs a conversion.
     */
    private long Id;//订单id
    private String Ordernum;//订单编号
    private String Img;//活动图片
    private String ActivityName;//活动名称
    private String Intro;//活动简介
    private String StatusText;//状态文字
    /**
     * A new order starts at 0, which the comment's codes read as waiting for payment, so an
     * unfilled object looks unpaid.
     */
    private int Status;//状态 0 待支付 1 待使用 2 待评价 3 已完成 4 退款
    private int ActivityType;//活动类型
    /**
     * PayType is display text rather than a code, so it does not suit branching.
     */
    private String PayType;//支付方式文字
    private double ActivityPrice;//活动价格
    /**
     * Starts at 0 on a new object, and nothing here rejects zero or negative counts.
     */
    private int ActivityCount;//活动数量
    private double CurrentPrice;//规格价格
    private double TotalPrice;//总价格
    private String Summary;//备注
    private String ActivityDate;//活动日期
    /**
     * These date strings keep whatever format they were given, so comparing or sorting them needs
     * parsing first.
     */
    private String OrderDate;//下单时间
    private String PayTime;//支付时间
    private String ActivityStartTime;//活动开始时间

    public long getId() {
        return Id;
    }

    public void setId(long Id) {
        this.Id = Id;
    }

    public String getOrdernum() {
        return Ordernum;
    }

    public void setOrdernum(String Ordernum) {
        this.Ordernum = Ordernum;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String Img) {
        this.Img = Img;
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

    public String getStatusText() {
        return StatusText;
    }

    public void setStatusText(String StatusText) {
        this.StatusText = StatusText;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public int getActivityType() {
        return ActivityType;
    }

    public void setActivityType(int ActivityType) {
        this.ActivityType = ActivityType;
    }

    public String getPayType() {
        return PayType;
    }

    public void setPayType(String PayType) {
        this.PayType = PayType;
    }

    public double getActivityPrice() {
        return ActivityPrice;
    }

    public void setActivityPrice(double ActivityPrice) {
        this.ActivityPrice = ActivityPrice;
    }

    public int getActivityCount() {
        return ActivityCount;
    }

    public void setActivityCount(int ActivityCount) {
        this.ActivityCount = ActivityCount;
    }

    public double getCurrentPrice() {
        return CurrentPrice;
    }

    public void setCurrentPrice(double CurrentPrice) {
        this.CurrentPrice = CurrentPrice;
    }

    public double getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(double TotalPrice) {
        this.TotalPrice = TotalPrice;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String Summary) {
        this.Summary = Summary;
    }

    public String getActivityDate() {
        return ActivityDate;
    }

    public void setActivityDate(String ActivityDate) {
        this.ActivityDate = ActivityDate;
    }

    public String getOrderDate() {
        return OrderDate;
    }

    public void setOrderDate(String OrderDate) {
        this.OrderDate = OrderDate;
    }

    public String getPayTime() {
        return PayTime;
    }

    public void setPayTime(String PayTime) {
        this.PayTime = PayTime;
    }

    public String getActivityStartTime() {
        return ActivityStartTime;
    }

    public void setActivityStartTime(String ActivityStartTime) {
        this.ActivityStartTime = ActivityStartTime;
    }
}
