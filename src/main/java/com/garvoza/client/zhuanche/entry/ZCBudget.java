package com.garvoza.client.zhuanche.entry;

/**
 * A car type's estimated fare for a trip; newAreaId is the price rule it was priced by.
 */
public class ZCBudget {
    public double money;
    public double startPrice;
    public double mileagePrice;
    public double travelTimePrice;
    public double mileage;
    public String pay_detail;
    public long newAreaId;
    public long time;
}
