/*
 * Holds one freight vehicle type (load capacity, length, width and height, owning company, area,
 * display name, image and sort position) and lets Android pass it between screens as a Parcelable.
 * The Parcel constructor reads the fields in exactly the order writeToParcel writes them, starting
 * with areaId. Reordering, adding or removing a field in one method but not the other shifts every
 * later read and garbles the object.
 */
package com.garvoza.client.freight.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 货运类型
 */
public class FreightType implements Parcelable {
    public boolean cangointotown;
    public double carryingCapacity;
    public long companyId;
    public String companyName;
    public double height;
    public long id;
    public double len;
    public double width;
    public int sequence;
    public String typeName;
    public long areaId;
    public String img;

    protected FreightType(Parcel in) {
        areaId = in.readLong();
        // A boolean travels as one byte: writeToParcel writes 1 or 0, and any non-zero byte reads
        // back as true.
        cangointotown = in.readByte() != 0;
        carryingCapacity = in.readDouble();
        companyId = in.readLong();
        companyName = in.readString();
        height = in.readDouble();
        id = in.readLong();
        len = in.readDouble();
        width = in.readDouble();
        sequence = in.readInt();
        typeName = in.readString();
        img = in.readString();
    }

    /**
     * The framework uses this to rebuild instances from a Parcel and to allocate typed arrays when
     * a list of types is unparcelled.
     */
    public static final Creator<FreightType> CREATOR = new Creator<FreightType>() {
        @Override
        public FreightType createFromParcel(Parcel in) {
            return new FreightType(in);
        }

        @Override
        public FreightType[] newArray(int size) {
            return new FreightType[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(areaId);
        dest.writeByte((byte) (cangointotown ? 1 : 0));
        dest.writeDouble(carryingCapacity);
        dest.writeLong(companyId);
        dest.writeString(companyName);
        dest.writeDouble(height);
        dest.writeLong(id);
        dest.writeDouble(len);
        dest.writeDouble(width);
        dest.writeInt(sequence);
        dest.writeString(typeName);
        dest.writeString(img);
    }
}
