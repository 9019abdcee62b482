/*
 * Carries a route point between screens through a Parcel. Position, address, phone and contact
 * name are written in that order and read back in the same order.
 */
package com.garvoza.client.freight.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A point of a freight route: the place and, for the start and end, who hands over or takes the
 * goods.
 */
public class WayPoint implements Parcelable {
    public double lat;
    public double lng;
    public String address;
    public String phone;
    public String contacts;

    public WayPoint() {
    }

    /**
     * Reads the fields in exactly writeToParcel's order; adding or moving a field in one without
     * the other shifts every later value.
     */
    protected WayPoint(Parcel in) {
        lat = in.readDouble();
        lng = in.readDouble();
        address = in.readString();
        phone = in.readString();
        contacts = in.readString();
    }

    /**
     * Lets Android rebuild points, and arrays of them, from a Parcel.
     */
    public static final Creator<WayPoint> CREATOR = new Creator<WayPoint>() {
        @Override
        public WayPoint createFromParcel(Parcel in) {
            return new WayPoint(in);
        }

        @Override
        public WayPoint[] newArray(int size) {
            return new WayPoint[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeString(address);
        dest.writeString(phone);
        dest.writeString(contacts);
    }
}
