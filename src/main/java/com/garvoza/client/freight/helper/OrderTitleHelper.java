/*
 * Turns the order's status code into a title: 0 and 1 wait for a driver, 2 is accepted, 3 is
 * arrived, and any other code is in transit.
 */
package com.garvoza.client.freight.helper;

import com.garvoza.client.freight.entry.HYOrder;

/**
 * The running screen's title for the order's state.
 */
public class OrderTitleHelper {

    public static String getTitle(HYOrder order) {
        switch (order.status) {
            case 0:
            case 1:
                return "等待接单";
            case 2:
                return "司机已接单";
            case 3:
                return "司机已到达";
            default:
                return "运输中";
        }
    }
}
