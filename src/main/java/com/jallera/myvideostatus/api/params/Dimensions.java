/*
 * Passes three integer sizes between Android components as a Parcelable. writeToParcel writes
 * width, height and depth in that order, and CREATOR rebuilds an instance through the Parcel
 * constructor, which reads them back in the same order.
 */
package com.jallera.myvideostatus.api.params;

import android.os.Parcel;
import android.os.Parcelable;

public class Dimensions implements Parcelable{
    private int width;
    private int height;
    private int depth;

    public Dimensions() {

    }

    /**
     * The reads must follow the write order in writeToParcel, or each value lands in the wrong
     * field.
     */
    public Dimensions(Parcel parcel) {
        width = parcel.readInt();
        height = parcel.readInt();
        depth = parcel.readInt();
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeInt(depth);
    }

    public static final Creator<Dimensions> CREATOR = new Creator<Dimensions>() {
        public Dimensions createFromParcel(Parcel in) {
            return new Dimensions(in);
        }

        public Dimensions[] newArray(int size) {
            return new Dimensions[size];
        }
    };
}
