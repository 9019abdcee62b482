package com.garvoza.client.zhuanche;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorralix.o2o.client.Harness;
import com.garvoza.client.base.cache.crypto.CryptUtil;
import com.garvoza.client.lib.app.App;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import server.RideServer;
import server.ZhuancheRoutes;

/**
 * What the private-car tests share: the stand-in server with a signed-in member, orders of theirs,
 * and screens opened as the app opens them.
 */
class ZC {

    static final String PHONE = "13800000001";

    static RideServer start(long companyId) throws Exception {
        RideServer server = Harness.startServer();
        Harness.grantPermissions();
        server.store.addMember(PHONE, "张三", companyId);
        App.getEditor().putString("phone", CryptUtil.encrypt(PHONE, CryptUtil.KEY)).putString("city", "北京市").commit();
        return server;
    }

    /** A 舒适型 trip of the member's from 天安门广场 to 国贸商城 (about 5.4 km), in the state given. */
    static ZhuancheRoutes.ZCOrder order(RideServer server, int status) {
        ZhuancheRoutes.ZCOrder order = new ZhuancheRoutes.ZCOrder();
        order.id = server.store.orders.size() + 1;
        order.service = "zhuanche";
        order.phone = PHONE;
        order.serverTime = System.currentTimeMillis();
        order.startAddress = "天安门广场";
        order.startLat = 39.9055;
        order.startLng = 116.3976;
        order.endAddress = "国贸商城";
        order.endLat = 39.9087;
        order.endLng = 116.4605;
        order.carTypeName = "舒适型";
        order.priceId = 11;
        order.budget = 30;
        order.groupId = order.id;
        server.store.orders.add(order);
        for (int s = 0; s < status; s = order.status) {
            ZhuancheRoutes.advance(server, order.id);
        }
        return order;
    }

    /** The activity the app last started, created and shown as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next() throws Exception {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : (T) Robolectric.buildActivity(
                (Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** Opens the screen at the route with the order's id, as the order list does. */
    static <T extends Activity> T open(String path, long orderId) throws Exception {
        ARouter.getInstance().build(path).withLong("orderId", orderId).navigation();
        return next();
    }
}
