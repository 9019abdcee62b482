/*
 * Cancels an order through the model and, on success, closes the running screen that matches the
 * order type and then the current activity. A null observable from the model means no request is
 * sent and no loading indicator appears. A failure only hides the indicator and shows the API
 * error message, leaving every screen open.
 */
package com.garvoza.client.base.presenter;

import rx.Observable;

import com.garvoza.client.base.R;
import com.garvoza.client.base.contract.CancelOrderContract;
import com.garvoza.client.lib.error.ApiErrorUtil;
import com.garvoza.client.lib.app.ActivityStack;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.subscriber.RequestSubscriber;

public class CancelPresenter extends CancelOrderContract.Presenter {

    @Override
    public void onStart() {

    }

    public void cancelOrder(final int orderType, long orderNo, String reason) {
        Observable<Object> observable = model.cancelOrder(orderType, orderNo, reason);
        if (observable == null) {
            return;
        }
        view.showLoading();
        rxManager.add(observable.subscribe(new RequestSubscriber<Object>() {
            @Override
            public void onError(Throwable e) {
                view.hideLoading();
                view.showToast(ApiErrorUtil.getMessage(e));
            }

            @Override
            public void onNext(Object o) {
                view.hideLoading();
                view.showToast(App.getResString(R.string.cancel_succeed));
                // Each type from 1 to 5 names one running screen to finish by its class path. Any
                // other value matches no case, so only the current activity is closed.
                switch (orderType) {
                    case 1://代驾
                        ActivityStack.getInstance().finishActivity("daijia.activity.DJRunningActivity");
                        break;
                    case 2://专车
                        ActivityStack.getInstance().finishActivity("zhuanche.activity.ZCRunningActivity");
                        break;
                    case 3://跑腿
                        ActivityStack.getInstance().finishActivity("paotui.activity.PTRunningActivity");
                        break;
                    case 4://货运
                        ActivityStack.getInstance().finishActivity("freight.activity.HyRunActivity");
                        break;
                    case 5://专线
                        ActivityStack.getInstance().finishActivity("zhuanxian.activity.ZXRunActivity");
                        break;
                }
                // Runs for every order type after the switch, so the current activity is always
                // closed last, once the matching running screen is gone.
                ActivityStack.getInstance().finishCurrentActivity();
            }
        }));
    }
}
