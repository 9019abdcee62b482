package com.garvoza.client.base.entry;

/**
 * An order's fees and the pay channels the server offers for it.
 */
public class PayOrderInfo {
    /** The whole fare. */
    public double realCash;
    /** What is left to pay. */
    public double payMoney;
    public double preyMoney;
    public double couponMoney;
    public double guoluMoney;
    public double otherMoney;
    public double yuanchengMoney;
    public double czMoney;
    public double goodsCash;
    public double thanksCash;
    public double protectPrice;
    public double travelTimeMoney;
    public double waitPrice;
    public double weightPrice;
    public int travelTime;
    public int waitedTime;
    public String remark;
    public String weightPriceContent;
    public boolean weixinPay;
    public boolean aliPay;
    public boolean unionPay;
    public boolean bestPay;
    /** The member may sign for the order (pay later). */
    public boolean overdraw;
}
