/*
 * Order entity for the zhuanxian service that extends BaseOrder with the order's content, id and
 * score, the amount paid, the driver's details, the car plate, and start and end coordinates, and
 * supplies a group tag for grouped lists.
 */
package com.garvoza.client.zhuanxian.entry;

import com.garvoza.client.base.entry.BaseOrder;
import com.garvoza.client.base.view.GroupedItem;

public class ZXOrder extends BaseOrder implements GroupedItem{

    public String orderContent;
    public long orderId;
    public double orderScore;

    public double realPay;// 实际支付费用
    public long employId;// 司机id
    public String employName;// 司机姓名
    public String employPhone;// 司机电话
    public String employPhoto;// 司机照片
    public double employScore;
    public String employNo;
    public String carNumber;
    /**
     * Start and end points are held as separate latitude and longitude doubles rather than as one
     * point object.
     */
    public double startLat;
    public double startLng;
    public double endLat;
    public double endLng;

    @Override
    public String groupTag() {
        String tag = "";
        if (status == 0) {
            return "";
        }

        if (status == 1 || status == 2 || status == 3 || status == 4) {
            return "";
        }

        if (status == 5) {
            return "";
        }
        return tag;
    }
}
