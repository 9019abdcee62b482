package com.garvoza.client.zhuanche.entry;

/**
 * A placed order group: whether it is to be paid ahead, and by which channels.
 */
public class CreateResult {
    public boolean prePay;
    public boolean aliPay;
    public boolean weixinPay;
    /** The member may sign for it (company account). */
    public boolean overdraw;
    public boolean unionPay;
    public boolean bestPay;
    public double budgetPay;
    public long orderGroupId;
    public String groupType;
}
