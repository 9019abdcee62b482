package com.garvoza.client.zhuanxian.contract;

import com.garvoza.client.zhuanxian.entry.ZXOrder;

import java.util.List;

public interface OrderZXContract {

    interface OrderZxView {
        void showMessage(String message);

        /** A load ended without a page; firstLoad while nothing has loaded yet. */
        void onLoadFailed(boolean firstLoad);

        void showList(List<ZXOrder> orders, boolean pullRefresh, boolean hasMore);
    }
}
