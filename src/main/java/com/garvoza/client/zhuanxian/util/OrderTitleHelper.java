/*
 * Maps an order's status code to the trip screen's title. Codes 0 and 1 share the
 * waiting-for-acceptance title, 2 to 4 follow the driver's progress, and any other code gets the
 * generic line-order title.
 */
package com.garvoza.client.zhuanxian.util;

import com.garvoza.client.zhuanxian.entry.ZXOrder;

/**
 * 行程页标题：按订单状态
 */
public class OrderTitleHelper {

    public static String getTitle(ZXOrder order) {
        switch (order.status) {
            case 0:
            case 1:
                return "等待接单";
            case 2:
                return "司机已接单";
            case 3:
                return "司机已到达";
            case 4:
                return "行程中";
            default:
                return "专线订单";
        }
    }
}
