/*
 * Holds one favourite entry with getters and setters and no logic. FavType decides whether ExtID
 * points at an activity or a topic, and callers must branch on it themselves.
 */
package com.mineren.tongban.bean.My;

/**
 * 收藏
 */
public class Fav {

    /**
     * Id identifies the favourite record itself, as distinct from ExtID, the target it points at.
     */
    private String Id;//收藏id
    private String ExtID;//活动或专题id
    /**
     * Values other than 1 and 2, including the default 0 of a new object, match neither kind named
     * in the comment.
     */
    private int FavType;//1 活动 2 专题
    private String Name;//名称
    private String Intro;//简介
    private String Img;//图片
    private String SubTitle;//副标题
    private double Price;//价格

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getExtID() {
        return ExtID;
    }

    public void setExtID(String ExtID) {
        this.ExtID = ExtID;
    }

    public int getFavType() {
        return FavType;
    }

    public void setFavType(int FavType) {
        this.FavType = FavType;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getIntro() {
        return Intro;
    }

    public void setIntro(String Intro) {
        this.Intro = Intro;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String Img) {
        this.Img = Img;
    }

    public String getSubTitle() {
        return SubTitle;
    }

    public void setSubTitle(String SubTitle) {
        this.SubTitle = SubTitle;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double Price) {
        this.Price = Price;
    }
}
