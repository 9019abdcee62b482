/*
 * A contract with only a presenter, whose model and view types are Object.
 */
package com.garvoza.client.base.contract;

import com.garvoza.client.lib.mvp.BasePresenter;

public interface PersonalCenterContract {

    abstract class Presenter extends BasePresenter<Object, Object> {
    }
}
