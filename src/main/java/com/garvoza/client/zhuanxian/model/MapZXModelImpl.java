package com.garvoza.client.zhuanxian.model;

/**
 * 线路页面的服务端调用.
 */
public class MapZXModelImpl extends ZXModel {
}
