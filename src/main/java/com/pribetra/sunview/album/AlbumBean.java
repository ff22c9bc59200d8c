package com.pribetra.sunview.album;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One saved picture or video of the album: its file path, when it was saved and whether it is
 * ticked in choose mode. Passed to the preview screen as the parcelable list extra "data".
 */
public class AlbumBean implements Parcelable {

    public String path;
    /**
     * Save time in milliseconds; the album groups by its day and the preview shows it as title.
     */
    public long detailDate;
    public boolean isChecked;
    /**
     * Read from the file on first use, then kept; stays null for pictures.
     */
    private String videoDuration;

    public AlbumBean() {
    }

    public AlbumBean(String path, long detailDate) {
        this.path = path;
        this.detailDate = detailDate;
    }

    protected AlbumBean(Parcel in) {
        path = in.readString();
        detailDate = in.readLong();
        isChecked = in.readByte() != 0;
        videoDuration = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(detailDate);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeString(videoDuration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AlbumBean> CREATOR = new Creator<AlbumBean>() {
        @Override
        public AlbumBean createFromParcel(Parcel in) {
            return new AlbumBean(in);
        }

        @Override
        public AlbumBean[] newArray(int size) {
            return new AlbumBean[size];
        }
    };

    /**
     * "mm:ss" (or "hh:mm:ss") for a video, "" for a picture or a video whose length can't be read.
     */
    public String getVideoDuration() {
        if (path == null || FileUtils.isImageFile(path)) {
            return "";
        }
        if (videoDuration == null) {
            videoDuration = DateUtils.getVideoCoverTime(path);
        }
        return videoDuration;
    }
}
