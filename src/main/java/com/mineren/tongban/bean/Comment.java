/*
 * One service review: the reviewer's photo and nick name, a score, the review time and text, and
 * the merchant's reply. Each getter and setter only reads or writes its field.
 */
package com.mineren.tongban.bean;

/**
 * 服务评价
 */
public class Comment {

    private String PersonPhoto;//头像
    /**
     * The score here is a float, while CommentBox keeps the average as a double.
     */
    private float Score;//评分
    private String NickName;//昵称
    private String CommentTime;//评价时间
    /**
     * This field has the same name as the class; getComment and setComment read and write it.
     */
    private String Comment;//评价内容
    private String ReComment;//商家回复

    public String getPersonPhoto() {
        return PersonPhoto;
    }

    public void setPersonPhoto(String PersonPhoto) {
        this.PersonPhoto = PersonPhoto;
    }

    public float getScore() {
        return Score;
    }

    public void setScore(float Score) {
        this.Score = Score;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getCommentTime() {
        return CommentTime;
    }

    public void setCommentTime(String CommentTime) {
        this.CommentTime = CommentTime;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String Comment) {
        this.Comment = Comment;
    }

    public String getReComment() {
        return ReComment;
    }

    public void setReComment(String ReComment) {
        this.ReComment = ReComment;
    }
}
