package com.garvoza.client.zhuanxian.model;

/**
 * 行程页面的服务端调用.
 */
public class ZXRunModel extends ZXModel {
}
