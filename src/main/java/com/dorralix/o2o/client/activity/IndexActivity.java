/*
 * Starts the push SDK with this app's push service and intent service, then passes the launching
 * intent's "target_url" extra on to the splash route and finishes at once. The work happens in
 * initViews, so it runs each time the screen is created.
 */
package com.dorralix.o2o.client.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.igexin.sdk.PushManager;
import com.dorralix.o2o.client.R;
import com.dorralix.o2o.client.push.EIntentService;
import com.dorralix.o2o.client.push.EPushService;
import com.garvoza.client.base.base.GeneralActivity;
import com.garvoza.client.lib.app.App;

// 入口页面，初始化推送后转交到启动页
public class IndexActivity extends GeneralActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_index;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		// 初始化推送服务
		PushManager.getInstance().initialize(getApplicationContext(), EPushService.class);
		PushManager.getInstance().registerPushIntentService(App.getContext(), EIntentService.class);

		// 将目标地址转交给启动页
		String target = getIntent().getStringExtra("target_url");
		// A missing extra gives null, and that null is still forwarded unchanged under the same
		// key.
		ARouter.getInstance().build("/base/SplashActivity")
				.withString("target_url", target)
				.navigation();
		// Finishing right after navigation removes this screen from the back stack, so going back
		// from the splash page does not return here.
		finish();
	}
}
