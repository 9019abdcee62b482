/*
 * Called through ARouter's inject with a PTPayActivity, this sets the activity's orderId from the
 * launching intent's "orderId" long extra and keeps the field's current value when that extra is
 * absent.
 */
package com.garvoza.client.paotui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PTPayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PTPayActivity substitute = (PTPayActivity)target;
    substitute.orderId = substitute.getIntent().getLongExtra("orderId", substitute.orderId);
  }
}
