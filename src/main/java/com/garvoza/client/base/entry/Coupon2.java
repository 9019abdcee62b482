package com.garvoza.client.base.entry;

/**
 * A member's coupon: a discount (couponType 0) or an amount off.
 */
public class Coupon2 {
    public long couponId;
    public int couponType;
    public double couponDiscount;
    public double couponMoney;
    public long startTime;
    /** 0 when it does not expire. */
    public long endTime;
    public boolean selected;
}
