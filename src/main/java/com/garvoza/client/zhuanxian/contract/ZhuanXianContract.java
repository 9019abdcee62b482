/*
 * Callbacks for the booking screen: a fare quote, a toast message, and the id of a newly created
 * order.
 */
package com.garvoza.client.zhuanxian.contract;

import com.garvoza.client.zhuanxian.entry.ZXQuote;

public interface ZhuanXianContract {

    interface ZhuanXianView {
        void showToast(String message);

        void showQuote(ZXQuote quote);

        void onOrderCreated(long orderId);
    }
}
