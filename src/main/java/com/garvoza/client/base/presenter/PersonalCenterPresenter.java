/*
 * Presenter whose onStart does nothing, so it adds no behaviour of its own to the contract's base
 * presenter.
 */
package com.garvoza.client.base.presenter;

import com.garvoza.client.base.contract.PersonalCenterContract;

public class PersonalCenterPresenter extends PersonalCenterContract.Presenter {

    @Override
    public void onStart() {

    }
}
