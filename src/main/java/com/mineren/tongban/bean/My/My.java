/*
 * Holds the counters and profile details shown on the personal page, with getters and setters
 * only. Nothing here keeps the counts consistent with each other or non-negative, and each is
 * stored as given.
 */
package com.mineren.tongban.bean.My;

/**
 * 我的页面
 */
public class My {

    /**
     * NickName and Photo stay null until set, so callers that show them must allow for that.
     */
    private String NickName;//昵称
    private String Photo;//头像
    /**
     * All six int counters start at 0 on a new object, so an unfilled instance shows zero counts
     * rather than missing ones.
     */
    private int CouponCount;//优惠券数
    private int MsgCount;//未读消息数
    private int WaitPayCount;//待支付
    private int WaitUseCount;//待使用
    private int WaitCommentCount;//待评价
    private int PayBackCount;//退款

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String Photo) {
        this.Photo = Photo;
    }

    public int getCouponCount() {
        return CouponCount;
    }

    public void setCouponCount(int CouponCount) {
        this.CouponCount = CouponCount;
    }

    public int getMsgCount() {
        return MsgCount;
    }

    public void setMsgCount(int MsgCount) {
        this.MsgCount = MsgCount;
    }

    public int getWaitPayCount() {
        return WaitPayCount;
    }

    public void setWaitPayCount(int WaitPayCount) {
        this.WaitPayCount = WaitPayCount;
    }

    public int getWaitUseCount() {
        return WaitUseCount;
    }

    public void setWaitUseCount(int WaitUseCount) {
        this.WaitUseCount = WaitUseCount;
    }

    public int getWaitCommentCount() {
        return WaitCommentCount;
    }

    public void setWaitCommentCount(int WaitCommentCount) {
        this.WaitCommentCount = WaitCommentCount;
    }

    public int getPayBackCount() {
        return PayBackCount;
    }

    public void setPayBackCount(int PayBackCount) {
        this.PayBackCount = PayBackCount;
    }
}
