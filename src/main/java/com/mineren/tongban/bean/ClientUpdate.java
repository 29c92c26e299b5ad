/*
 * Result of an update check: whether a newer package exists, where to download it and its file
 * name.
 */
package com.mineren.tongban.bean;

/**
 * 版本更新信息
 */
public class ClientUpdate {

    /**
     * An int flag rather than a boolean; it stays 0 until it is set.
     */
    private int NewUpdate;//1 有新版本
    private String Url;//安装包地址
    private String Name;//安装包文件名

    public int getNewUpdate() {
        return NewUpdate;
    }

    public void setNewUpdate(int NewUpdate) {
        this.NewUpdate = NewUpdate;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}
