package com.garvoza.client.base.entry;

/**
 * One order in the list of all services' orders.
 */
public class AllOrders extends BaseOrder {
    /** Its service, numbered as the order centre's lists number them (1 daijia, 2 zhuanche, 3 paotui, 4 freight, 5 zhuanxian). */
    public int orderType;
}
