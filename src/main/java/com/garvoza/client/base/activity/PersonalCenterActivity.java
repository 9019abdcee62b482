/*
 * Reads the member saved as JSON under "member_key" and the phone saved under "phone", decrypted
 * with CryptUtil.KEY, from the app preferences, and fills the header from them. It also wires two
 * buttons: one opens AllOrdersActivity, the other reaches the saved-driver screen by an ARouter
 * path.
 */
package com.garvoza.client.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.garvoza.client.base.R;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.cache.crypto.CryptUtil;
import com.garvoza.client.base.entry.Member;
import com.garvoza.client.base.presenter.PersonalCenterPresenter;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.GsonUtil;

/**
 * The personal centre: the signed-in member as the app keeps it (name, level, phone, photo), and
 * the ways to all orders and to the saved drivers.
 */
public class PersonalCenterActivity extends MVPActivity<PersonalCenterPresenter, Object> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initToolbar((Toolbar) findViewById(R.id.toolbar), getString(R.string.base_personal_center));
        // When no member comes back, the name, level and photo keep whatever the layout gives
        // them.
        Member member = GsonUtil.parseJson(App.getPreferences().getString("member_key", null), Member.class);
        if (member != null) {
            ((TextView) findViewById(R.id.personal_name)).setText(member.name);
            ((TextView) findViewById(R.id.user_level)).setText(member.level);
            Glide.with(this).load(member.photo).placeholder(R.mipmap.default_head).dontAnimate().into((ImageView) findViewById(R.id.user_head));
        }
        ((TextView) findViewById(R.id.phone)).setText(CryptUtil.decrypt(App.getPreferences().getString("phone", null), CryptUtil.KEY));
        findViewById(R.id.all_orders).setOnClickListener(v -> startActivity(new Intent(this, AllOrdersActivity.class)));
        // The saved-driver screen is reached by the route "/zhuanche/CollectDriverActivity"
        // instead of a class reference, so this module needs no compile-time link to it.
        findViewById(R.id.collect_driver).setOnClickListener(v -> ARouter.getInstance().build("/zhuanche/CollectDriverActivity").navigation());
    }
}
