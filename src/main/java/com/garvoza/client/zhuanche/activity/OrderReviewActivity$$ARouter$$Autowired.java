/*
 * Copies the long "orderId" extra from the launching Intent into an OrderReviewActivity's orderId
 * field.
 */
package com.garvoza.client.zhuanche.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderReviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderReviewActivity substitute = (OrderReviewActivity)target;
    // The field's own value is the default, so a missing extra leaves orderId unchanged, which on
    // a fresh activity is 0.
    substitute.orderId = substitute.getIntent().getLongExtra("orderId", substitute.orderId);
  }
}
