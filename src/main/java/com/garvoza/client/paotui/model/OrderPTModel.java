/*
 * Fetches one page of the current user's errand orders, identified by the phone number stored
 * encrypted in preferences.
 */
package com.garvoza.client.paotui.model;

import com.garvoza.client.base.cache.crypto.CryptUtil;
import com.garvoza.client.paotui.api.PaotuiApi;
import com.garvoza.client.paotui.contract.OrderPTContract;
import com.garvoza.client.paotui.entry.PTOrder;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.Page;

import rx.Observable;

public class OrderPTModel implements OrderPTContract.Model {

    @Override
    public Observable<Page<PTOrder>> queryOrders(int page, int rows) {
        // Decrypted on each call, so a changed stored number is picked up by the next page
        // request.
        String phone = CryptUtil.decrypt(App.getPreferences().getString("phone", null), CryptUtil.KEY);
        return PaotuiApi.call(PaotuiApi.get().queryOrders(phone, page, rows));
    }
}
