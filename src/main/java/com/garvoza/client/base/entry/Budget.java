/*
 * A price estimate that screens can pass to each other as a Parcelable, written to and read from a
 * Parcel field by field.
 */
package com.garvoza.client.base.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A trip's price estimate and how it is made up.
 */
public class Budget implements Parcelable {
    public double money;
    public double startPrice;
    /** Kilometres. */
    public double mileage;
    public double mileagePrice;
    public long time;
    /** Minutes. */
    public int travelTime;
    public double travelTimePrice;
    public String pay_detail;
    public long newAreaId;

    public Budget() {
    }

    /**
     * Reads must follow writeToParcel's order and types exactly. Swapping two doubles would
     * silently mix up values, and a type mismatch would shift every later field.
     */
    protected Budget(Parcel in) {
        money = in.readDouble();
        startPrice = in.readDouble();
        mileage = in.readDouble();
        mileagePrice = in.readDouble();
        time = in.readLong();
        travelTime = in.readInt();
        travelTimePrice = in.readDouble();
        pay_detail = in.readString();
        newAreaId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(money);
        dest.writeDouble(startPrice);
        dest.writeDouble(mileage);
        dest.writeDouble(mileagePrice);
        dest.writeLong(time);
        dest.writeInt(travelTime);
        dest.writeDouble(travelTimePrice);
        dest.writeString(pay_detail);
        dest.writeLong(newAreaId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild a Budget, or an array of them, from a Parcel.
     */
    public static final Creator<Budget> CREATOR = new Creator<Budget>() {
        @Override
        public Budget createFromParcel(Parcel in) {
            return new Budget(in);
        }

        @Override
        public Budget[] newArray(int size) {
            return new Budget[size];
        }
    };
}
