/*
 * Holds one message as plain fields with getters and setters, with no checks or derived values.
 */
package com.mineren.tongban.bean;

/**
 * 消息
 */
public class MessageItem {

    private String Id;//消息id
    /**
     * Only the value 1 is marked as unread by its comment, and a new item starts at 0.
     */
    private int Unread;//1 未读
    private String Title;//标题
    private String Msg;//内容
    private String Link;//跳转地址

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public int getUnread() {
        return Unread;
    }

    public void setUnread(int Unread) {
        this.Unread = Unread;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String Link) {
        this.Link = Link;
    }
}
