/*
 * An errand order carrying its runner's name, number, photo and score, the user's own score and
 * review text, grouped for the list by status.
 */
package com.garvoza.client.paotui.entry;

import com.garvoza.client.base.entry.BaseOrder;
import com.garvoza.client.base.view.GroupedItem;

/**
 * 跑腿订单
 */
public class PTOrder extends BaseOrder implements GroupedItem {
    public long id;
    public String employName;
    public String employNo;
    public String employPhoto;
    public double employScore;
    public double orderScore;
    public String orderContent;

    @Override
    public String groupTag() {
        // 0 is new, 1 to 4 under way, 5 completed, anything else cancelled.
        if (status == 0) {
            return "新单";
        } else if (status >= 1 && status <= 4) {
            return "执行中订单";
        }
        // For example, status -1 and status 6 both land in the cancelled group.
        return status == 5 ? "已完成订单" : "已销单";
    }
}
