/*
 * Holds one category and its sub-categories, forming a tree of the same type.
 */
package com.mineren.tongban.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类及其子分类
 */
public class Category {

    private String ID;//分类id
    private String Name;//分类名称
    /**
     * Starts empty, so a leaf category has an empty list rather than null, unless setSubs passes
     * null.
     */
    private List<Category> Subs = new ArrayList<>();//子分类

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public List<Category> getSubs() {
        return Subs;
    }

    public void setSubs(List<Category> Subs) {
        this.Subs = Subs;
    }
}
