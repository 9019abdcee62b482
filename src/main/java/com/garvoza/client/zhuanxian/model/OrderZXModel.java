package com.garvoza.client.zhuanxian.model;

/**
 * 订单列表页面的服务端调用.
 */
public class OrderZXModel extends ZXModel {
}
