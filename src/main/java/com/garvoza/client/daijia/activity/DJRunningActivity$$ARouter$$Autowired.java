/*
 * Fills DJRunningActivity.mOrderId from the "mOrderId" long intent extra, keeping the field's
 * current value when the extra is absent; the activity triggers it through ARouter.inject before
 * loading the order.
 */
package com.garvoza.client.daijia.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DJRunningActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DJRunningActivity substitute = (DJRunningActivity)target;
    substitute.mOrderId = substitute.getIntent().getLongExtra("mOrderId", substitute.mOrderId);
  }
}
