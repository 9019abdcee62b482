/*
 * Order record for the daijia service. It extends BaseOrder with budget, driver, score and
 * coordinate fields, and groupTag files it under a list heading chosen by its status.
 */
package com.garvoza.client.daijia.entry;

import com.garvoza.client.base.entry.BaseOrder;
import com.garvoza.client.base.view.GroupedItem;

public class DJOrder extends BaseOrder implements GroupedItem {
    public double budgetPay;
    public String orderContent;
    public long id;

    public long employId;
    public String employNo;
    public String employName;
    public String employPhone;
    public String employPhoto;
    public double employScore;
    public double orderScore;
    public double startLat;
    public double startLng;
    public double endLat;
    public double endLng;

    @Override
    public String groupTag() {
        // status comes from BaseOrder. 0, 1 or 2, 6 and 5 each get a label, with 1 and 2 sharing
        // one, and any other value returns null.
        if (status == 0) {
            return "新单";
        } else if (status == 1 || status == 2) {
            return "执行中订单";
        } else if (status == 6) {
            return "已完成订单";
        } else if (status == 5) {
            return "已销单";
        }
        return null;
    }
}
