package com.mineren.tongban.bean.My;

/**
 * 取消订单原因
 */
public class OrderCancelReason {
}
