/*
 * Holds a delivery address's numeric ID, its only field.
 */
package com.mineren.tongban.bean;

/**
 * 收货地址
 */
public class Address {

    private int ID;//地址id

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }
}
