package com.garvoza.client.zhuanxian.model;

/**
 * 评价页面的服务端调用.
 */
public class OrderEstimateModel extends ZXModel {
}
