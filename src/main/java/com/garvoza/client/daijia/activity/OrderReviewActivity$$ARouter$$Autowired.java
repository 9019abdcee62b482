/*
 * Fills OrderReviewActivity.orderId from the launching intent's "orderId" long extra. The field's
 * current value is the default, so a missing extra leaves it unchanged, which is 0 on a fresh
 * instance.
 */
package com.garvoza.client.daijia.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderReviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderReviewActivity substitute = (OrderReviewActivity)target;
    substitute.orderId = substitute.getIntent().getLongExtra("orderId", substitute.orderId);
  }
}
