/*
 * Holds one date's group of AlbumBean items with its checked and expanded flags, and can be passed
 * in a Parcel. Both flags are stored as ints with their own encodings and exposed only as booleans
 * through the getters and setters. Two TimeBeans are equal when their date values match, and
 * hashCode uses the same date, so indexOf or contains on a list finds a group by date alone.
 */
package com.pribetra.sunview.album;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

class TimeBean implements Parcelable {

    public long date;
    public List<AlbumBean> itemList = new ArrayList<>();
    private int mIsCheck;// 0代表没选中，1代表选中
    /**
     * The encoding is inverted: the default 0 means expanded, so a new TimeBean starts expanded
     * while starting unchecked.
     */
    private int isExpand;// 0代表展开，1代表收起

    public TimeBean() {
    }

    public TimeBean(long time) {
        date = time;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so changing one order
     * without the other corrupts the object.
     */
    protected TimeBean(Parcel in) {
        date = in.readLong();
        itemList = in.createTypedArrayList(AlbumBean.CREATOR);
        mIsCheck = in.readInt();
        isExpand = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(date);
        dest.writeTypedList(itemList);
        dest.writeInt(mIsCheck);
        dest.writeInt(isExpand);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TimeBean> CREATOR = new Creator<TimeBean>() {
        @Override
        public TimeBean createFromParcel(Parcel in) {
            return new TimeBean(in);
        }

        @Override
        public TimeBean[] newArray(int size) {
            return new TimeBean[size];
        }
    };

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public List<AlbumBean> getItemList() {
        return itemList;
    }

    public void setItemList(List<AlbumBean> itemList) {
        this.itemList = itemList;
    }

    public boolean getIsCheck() {
        return mIsCheck == 1;
    }

    public void setIsCheck(boolean mIsCheck) {
        if (mIsCheck) {
            this.mIsCheck = 1;
        } else {
            this.mIsCheck = 0;
        }
    }

    public boolean getIsExpand() {
        return isExpand == 0;
    }

    public void setIsExpand(boolean isExpand) {
        if (isExpand) {
            this.isExpand = 0;
        } else {
            this.isExpand = 1;
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof TimeBean) {
            TimeBean bean = (TimeBean) obj;
            return this.date == bean.date;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit date into an int. For example, date 0x1_00000002 gives 2 ^ 1 = 3.
        return (int) (date ^ (date >>> 32));
    }


}
