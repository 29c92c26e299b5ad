/*
 * Holds the logged-in user's token, id, names and photo as five Strings with getters and setters,
 * and no checks.
 */
package com.mineren.tongban.bean;

/**
 * 登录用户，存于 SharedPreferences 的 "UserInfo"
 */
public class UserInfo {

    /**
     * Nothing here rejects a null or empty token, so callers must check it before treating the
     * user as logged in.
     */
    private String AccessToken;//登录令牌
    /**
     * UserID is a String here, as it is in SearchResult.
     */
    private String UserID;//用户id
    private String UserName;//用户名
    private String NickName;//昵称
    private String PersonPhoto;//头像

    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String AccessToken) {
        this.AccessToken = AccessToken;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String UserID) {
        this.UserID = UserID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getPersonPhoto() {
        return PersonPhoto;
    }

    public void setPersonPhoto(String PersonPhoto) {
        this.PersonPhoto = PersonPhoto;
    }
}
