/*
 * A place that screens can pass to each other as a Parcelable; name, address, position and city
 * are written and read in the same order.
 */
package com.garvoza.client.base.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place: its name, address and position.
 */
public class Site implements Parcelable {

    public String name;
    public String address;
    public double latitude;
    public double longitude;
    /** The city the place is in, where known (the freight tab shows it when nothing else is). */
    public String cityName;

    public Site() {
    }

    /**
     * Must read in writeToParcel's order: name, address, latitude, longitude, then cityName.
     */
    protected Site(Parcel in) {
        name = in.readString();
        address = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        cityName = in.readString();
    }

    /**
     * Resets name, address and position but leaves cityName as it was.
     */
    public void clear() {
        name = null;
        address = null;
        latitude = 0;
        longitude = 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(address);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(cityName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild a Site, or an array of Sites, from a Parcel.
     */
    public static final Creator<Site> CREATOR = new Creator<Site>() {
        @Override
        public Site createFromParcel(Parcel in) {
            return new Site(in);
        }

        @Override
        public Site[] newArray(int size) {
            return new Site[size];
        }
    };
}
