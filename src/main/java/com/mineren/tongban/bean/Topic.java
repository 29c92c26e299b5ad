/*
 * Holds one topic as String fields with getters and setters and no logic: id, titles, intro, three
 * fixed image slots, a view count and a creation time.
 */
package com.mineren.tongban.bean;

/**
 * 专题
 */
public class Topic {

    private String ID;//专题id
    private String Title;//标题
    private String SubTitle;//副标题
    private String Remark;//简介
    /**
     * The images sit in three separate fields rather than a list, so a topic with fewer pictures
     * leaves the rest null.
     */
    private String Img1;//图片1
    private String Img2;//图片2
    private String Img3;//图片3
    /**
     * The count is kept as text, so numeric use needs parsing, unlike the int ViewCount in
     * SearchResult.
     */
    private String ViewCount;//浏览数
    /**
     * The time is stored unparsed, and any parser of this text has to match the format given in
     * the comment.
     */
    private String CreatedTime;//创建时间 yyyy-MM-dd HH:mm:ss

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public void setSubTitle(String SubTitle) {
        this.SubTitle = SubTitle;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getImg1() {
        return Img1;
    }

    public void setImg1(String Img1) {
        this.Img1 = Img1;
    }

    public String getImg2() {
        return Img2;
    }

    public void setImg2(String Img2) {
        this.Img2 = Img2;
    }

    public String getImg3() {
        return Img3;
    }

    public void setImg3(String Img3) {
        this.Img3 = Img3;
    }

    public String getViewCount() {
        return ViewCount;
    }

    public void setViewCount(String ViewCount) {
        this.ViewCount = ViewCount;
    }

    public String getCreatedTime() {
        return CreatedTime;
    }

    public void setCreatedTime(String CreatedTime) {
        this.CreatedTime = CreatedTime;
    }
}
