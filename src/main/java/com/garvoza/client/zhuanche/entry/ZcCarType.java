package com.garvoza.client.zhuanche.entry;

/**
 * One car type of an order, as sent (in JSON) when the order is placed.
 */
public class ZcCarType {
    public long carTypeId;
    public int number;
    public long couponIds;
    public long areaId;
    public double budgetPay;
    public double startPrice;
    public double mileagePrice;
    public double travelTimePrice;
    public String employIds;
    public double couponMoney;
}
