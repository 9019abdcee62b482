/*
 * Copies ZCRunningActivity's orderId and bookStatus from its launching Intent extras and keeps
 * each field's current value when an extra is missing. The activity calls this through ARouter
 * inject in initData.
 */
package com.garvoza.client.zhuanche.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ZCRunningActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ZCRunningActivity substitute = (ZCRunningActivity)target;
    substitute.orderId = substitute.getIntent().getLongExtra("orderId", substitute.orderId);
    substitute.bookStatus = substitute.getIntent().getIntExtra("bookStatus", substitute.bookStatus);
  }
}
