/*
 * Holds one message group row as plain fields with getters and setters, and no method checks or
 * derives a value. A new instance has Unread 0 and every String null.
 */
package com.mineren.tongban.bean;

/**
 * 消息分组
 */
public class MessageGroup {

    private int Unread;//未读数
    private String Img;//图标
    private String Group;//分组名称
    private String Msg;//最新消息

    public int getUnread() {
        return Unread;
    }

    public void setUnread(int Unread) {
        this.Unread = Unread;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String Img) {
        this.Img = Img;
    }

    public String getGroup() {
        return Group;
    }

    public void setGroup(String Group) {
        this.Group = Group;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }
}
