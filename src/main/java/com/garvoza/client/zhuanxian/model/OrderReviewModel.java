package com.garvoza.client.zhuanxian.model;

/**
 * 订单详情页面的服务端调用.
 */
public class OrderReviewModel extends ZXModel {
}
