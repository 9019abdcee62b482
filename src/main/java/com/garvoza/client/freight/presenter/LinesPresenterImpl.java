/*
 * Loads the frequent lines and deletes one. A successful delete reloads the whole list, so the
 * view shows the server's list again.
 */
package com.garvoza.client.freight.presenter;

import com.garvoza.client.freight.contract.LinesContract;
import com.garvoza.client.lib.error.ApiErrorUtil;

/**
 * The member's frequent lines: an empty list shows the empty state.
 */
public class LinesPresenterImpl extends LinesContract.Presenter {

    @Override
    public void onStart() {
    }

    public void loadLines() {
        // State 10002 is set before the request. The answer then replaces it with 10005 for a null
        // or empty list, the lines otherwise, or 10004 on failure.
        view.showState(10002);
        rxManager.add(model.queryLines().subscribe(lines -> {
            if (lines == null || lines.isEmpty()) {
                view.showState(10005);
            } else {
                view.showLines(lines);
            }
        }, e -> {
            view.showState(10004);
            view.showToast(ApiErrorUtil.getMessage(e));
        }));
    }

    public void deleteLine(long id) {
        rxManager.add(model.deleteLine(id).subscribe(o -> loadLines(),
                e -> view.showToast(ApiErrorUtil.getMessage(e))));
    }
}
