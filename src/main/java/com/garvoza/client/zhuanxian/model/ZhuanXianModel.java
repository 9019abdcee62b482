package com.garvoza.client.zhuanxian.model;

/**
 * 下单页面的服务端调用.
 */
public class ZhuanXianModel extends ZXModel {
}
