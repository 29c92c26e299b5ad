/*
 * One selected service in an order: the service id and how many of it, held in a plain bean inside
 * OrderDto's service list.
 */
package com.mineren.tongban.bean;

public class OrderService {
    private String ServiceID;
    private int ServiceCount;//服务数量

    public String getServiceID() {
        return ServiceID;
    }

    public void setServiceID(String ServiceID) {
        this.ServiceID = ServiceID;
    }

    public int getServiceCount() {
        return ServiceCount;
    }

    public void setServiceCount(int ServiceCount) {
        this.ServiceCount = ServiceCount;
    }
}
