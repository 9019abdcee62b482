package com.garvoza.client.base.listener;

/**
 * An order list that can load its first page again.
 */
public interface OrderActionListener {
    void refresh();
}
