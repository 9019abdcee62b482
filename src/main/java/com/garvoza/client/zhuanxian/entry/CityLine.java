/*
 * Carries one city line as five public fields and lets Android pass it between components as a
 * Parcel; the constructor that reads a Parcel and writeToParcel must keep the same field order.
 */
package com.garvoza.client.zhuanxian.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 城际线路：起点城市和站点到终点城市和站点
 */
public class CityLine implements Parcelable {

    public long id;
    public String startCity;
    public String startAddress;
    public String endCity;
    public String endAddress;

    public CityLine() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one without the
     * other shifts every later value.
     */
    protected CityLine(Parcel in) {
        id = in.readLong();
        startCity = in.readString();
        startAddress = in.readString();
        endCity = in.readString();
        endAddress = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(startCity);
        dest.writeString(startAddress);
        dest.writeString(endCity);
        dest.writeString(endAddress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild single instances and arrays when unparceling.
     */
    public static final Creator<CityLine> CREATOR = new Creator<CityLine>() {
        @Override
        public CityLine createFromParcel(Parcel in) {
            return new CityLine(in);
        }

        @Override
        public CityLine[] newArray(int size) {
            return new CityLine[size];
        }
    };
}
