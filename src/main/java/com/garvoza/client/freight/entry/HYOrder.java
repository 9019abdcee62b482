/*
 * Adds to BaseOrder the freight order's route waypoints, truck, driver, payment and rating
 * details, and supplies the section label used when orders are grouped.
 */
package com.garvoza.client.freight.entry;

import com.garvoza.client.base.entry.BaseOrder;
import com.garvoza.client.base.view.GroupedItem;

import java.util.List;

/**
 * 货运订单
 */

public class HYOrder extends BaseOrder implements GroupedItem{
    public String orderContent;
    public List<WayPoint> wayPoints;
    public String truckTypeName;
    public double orderScore;
    public String employName;
    public String employPhone;
    public String truckNumber;
    public double realPay;
    public double lng;
    public double lat;
    public double employScore;
    public long id;
    public long employId;
    public String employPhoto;
    public String truckName;
    public String employNo;

    /**
     * 此部分用于分组显示
     */
    @Override
    public String groupTag() {
        // Buckets the inherited status: 0 and 1 give "新单", 2 to 4 give "执行中订单", 5 gives "已完成订单",
        // and every other value, negatives included, falls to "已销单".
        switch (status) {
            case 0:
            case 1:
                return "新单";
            case 2:
            case 3:
            case 4:
                return "执行中订单";
            case 5:
                return "已完成订单";
            default:
                return "已销单";
        }
    }
}
