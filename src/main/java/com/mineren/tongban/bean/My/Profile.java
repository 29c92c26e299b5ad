/*
 * Holds a user's nickname, user name and photo as three String fields with getters and setters.
 * Each is null until set, and nothing checks its value.
 */
package com.mineren.tongban.bean.My;

/**
 * 个人资料
 */
public class Profile {

    private String NickName;//昵称
    private String UserName;//用户名
    private String Photo;//头像

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getPhoto() {
        return Photo;
    }

    public void setPhoto(String Photo) {
        this.Photo = Photo;
    }
}
