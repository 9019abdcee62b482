package com.garvoza.client.daijia.util;

import com.garvoza.client.daijia.entry.DJOrder;

/**
 * The running screen's title: whether the order is booked ahead, and whether a driver serves it.
 */
public class OrderTitleFormatter {

    public static String getTitle(DJOrder order) {
        return (order.bookStatus == 1 ? "预约代驾" : "代驾") + (order.status == 2 ? "服务中" : "等待接单");
    }
}
