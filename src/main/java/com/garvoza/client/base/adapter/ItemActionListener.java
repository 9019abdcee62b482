/*
 * Callback for a tap on an order row, given that row's order.
 */
package com.garvoza.client.base.adapter;

import com.garvoza.client.base.entry.BaseOrder;

public interface ItemActionListener {
    void onOrderClick(BaseOrder order);
}
