/*
 * Copies the "type" int and "orderId" long intent extras of the order review screen into its
 * orderType and orderId fields when ARouter injects it.
 */
package com.garvoza.client.freight.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderReviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderReviewActivity substitute = (OrderReviewActivity)target;
    // Each lookup falls back to the field's current value, so a missing extra leaves that field
    // unchanged.
    substitute.orderType = substitute.getIntent().getIntExtra("type", substitute.orderType);
    substitute.orderId = substitute.getIntent().getLongExtra("orderId", substitute.orderId);
  }
}
