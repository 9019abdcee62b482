/*
 * Pairs the add-line screen's callbacks, a message or a saved notice, with a presenter bound to
 * the lines model.
 */
package com.garvoza.client.freight.contract;

import com.garvoza.client.lib.mvp.BasePresenter;

/**
 * Saving a frequent line (LinesContract's calls).
 */
public interface AddLineContract {

    interface AddLineView {
        void showToast(String msg);

        void onLineSaved();
    }

    abstract class Presenter extends BasePresenter<LinesContract.Model, AddLineView> {
    }
}
