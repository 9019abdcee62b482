package com.garvoza.client.zhuanxian.model;

/**
 * 支付页面的服务端调用.
 */
public class PayModel extends ZXModel {
}
