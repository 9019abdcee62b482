/*
 * Holds the fare and the free seats returned by a price query.
 */
package com.garvoza.client.zhuanxian.entry;

/**
 * 下单前的报价：费用和该班次剩余座位
 */
public class ZXQuote {
    public double money;
    public int seats;
}
