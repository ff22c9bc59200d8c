/*
 * Describes one entry of capability limits: a size string, a width and height, and min and max
 * pairs for fps, bps, qul and inval. CapParam holds a list of these. Every accessor stores or
 * returns a field without checks, so nothing ensures a min is at most its max.
 */
package com.pribetra.sunview.bean;

public class BaseCap {

    private String size;

    private int width;

    private int height;

    private int max_fps;

    private int min_fps;

    private int max_bps;

    private int min_bps;

    private int max_qul;

    private int min_qul;

    private int max_inval;

    private int min_inval;

    /**
     * size is stored apart from width and height; setting one does not update the others.
     */
    public void setSize(String mSize) {
        this.size = mSize;
    }

    public String getSize() {
        return this.size;
    }

    public void setWidth(int mWidth) {
        this.width = mWidth;
    }

    public int getWidth() {
        return this.width;
    }

    public void setHeight(int mHeight) {
        this.height = mHeight;
    }

    public int getHeight() {
        return this.height;
    }

    /**
     * Each min and max is set by its own setter, so a caller filling a range must call both. Until
     * then, the unset side stays 0.
     */
    public void setMax_fps(int mMax_fps) {
        this.max_fps = mMax_fps;
    }

    public int getMax_fps() {
        return this.max_fps;
    }

    public void setMin_fps(int mMin_fps) {
        this.min_fps = mMin_fps;
    }

    public int getMin_fps() {
        return this.min_fps;
    }

    public void setMax_bps(int mMax_bps) {
        this.max_bps = mMax_bps;
    }

    public int getMax_bps() {
        return this.max_bps;
    }

    public void setMin_bps(int mMin_bps) {
        this.min_bps = mMin_bps;
    }

    public int getMin_bps() {
        return this.min_bps;
    }

    public void setMax_qul(int mMax_qul) {
        this.max_qul = mMax_qul;
    }

    public int getMax_qul() {
        return this.max_qul;
    }

    public void setMin_qul(int mMin_qul) {
        this.min_qul = mMin_qul;
    }

    public int getMin_qul() {
        return this.min_qul;
    }

    public void setMax_inval(int mMax_inval) {
        this.max_inval = mMax_inval;
    }

    public int getMax_inval() {
        return this.max_inval;
    }

    public void setMin_inval(int mMin_inval) {
        this.min_inval = mMin_inval;
    }

    public int getMin_inval() {
        return this.min_inval;
    }

}
