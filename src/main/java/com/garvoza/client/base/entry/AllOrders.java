package com.garvoza.client.base.entry;

/**
 * One order in the list of all services' orders.
 */
public class AllOrders extends BaseOrder {
}
