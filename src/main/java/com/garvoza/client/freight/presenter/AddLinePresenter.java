/*
 * Saves the given way points as a frequent line and tells the view on success, or shows the
 * error's message.
 */
package com.garvoza.client.freight.presenter;

import com.garvoza.client.freight.contract.AddLineContract;
import com.garvoza.client.freight.entry.WayPoint;
import com.garvoza.client.lib.error.ApiErrorUtil;

import java.util.List;

public class AddLinePresenter extends AddLineContract.Presenter {

    @Override
    public void onStart() {
    }

    public void saveLine(List<WayPoint> points) {
        // On failure ApiErrorUtil picks the text: the server's message, the HTTP status, a network
        // error or a data error.
        rxManager.add(model.addLine(points).subscribe(o -> view.onLineSaved(),
                e -> view.showToast(ApiErrorUtil.getMessage(e))));
    }
}
