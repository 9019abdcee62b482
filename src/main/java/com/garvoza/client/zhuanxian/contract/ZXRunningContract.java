package com.garvoza.client.zhuanxian.contract;

import com.garvoza.client.lib.mapapi.model.LatLngPoint;
import com.garvoza.client.zhuanxian.entry.ZXOrder;

public interface ZXRunningContract {

    interface ZXRunningView {
        void showToast(String message);

        void onMapLocated(double lat, double lng, float direction);

        /** The order, or null when it cannot be loaded. */
        void showOrderInfo(ZXOrder order);

        /** The driver's place, or null when unknown. */
        void drawDriverRoute(LatLngPoint driver);

        void showLoading();

        void hideLoading();
    }
}
