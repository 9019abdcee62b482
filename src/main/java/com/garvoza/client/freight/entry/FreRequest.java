package com.garvoza.client.freight.entry;

import com.garvoza.client.base.entry.Budget;

import java.util.ArrayList;

/**
 * 货运下单请求: ways runs from the start through the stops to the end.
 */
public class FreRequest {
    public long truckTypeId;
    public String truckTypeName;
    public long startTime;
    public String dayStr;
    public String hourStr;
    public String minStr;
    public ArrayList<WayPoint> ways;
    public String memo;
    public boolean isNeedMove;
    public boolean isNeedReceipt;
    public boolean isNeedReturnMoney;
    public double returnMount;
    public Budget budget;
    /** 0: no coupon. */
    public long couponId;
    public double deduction;
}
