/*
 * Plain mutable holder for one mask area's values: each setter stores its argument as given, with
 * no range or consistency check, and every field starts at 0 (name at null) until it is set.
 */
package com.pribetra.sunview.bean.Region;

/**
 * One privacy mask area of a channel as the device reports it (JSON keys as the field names):
 * position and size, colour (red, green, blue, alpha), enable 1/0, area id, channel id.
 */
public class ChnData {
    /**
     * topx and topy with width and height describe the area's rectangle; none of them is checked
     * against the others, so a zero or negative size is kept unchanged.
     */
    private int topx;
    private int topy;
    private int width;
    private int height;
    /**
     * red, green, blue and alpha are separate ints rather than one packed colour, and nothing
     * clamps them to 0..255.
     */
    private int red;
    private int green;
    private int blue;
    /**
     * Held as an int, so a value other than 1 or 0 is stored as is.
     */
    private int enable;
    private int alpha;
    private int areaid;
    private int chnid;
    private int mirror;
    private int type;
    /**
     * Null until set; getName returns it unchanged.
     */
    private String name;

    public int getTopx() {
        return topx;
    }

    public void setTopx(int topx) {
        this.topx = topx;
    }

    public int getTopy() {
        return topy;
    }

    public void setTopy(int topy) {
        this.topy = topy;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getRed() {
        return red;
    }

    public void setRed(int red) {
        this.red = red;
    }

    public int getGreen() {
        return green;
    }

    public void setGreen(int green) {
        this.green = green;
    }

    public int getBlue() {
        return blue;
    }

    public void setBlue(int blue) {
        this.blue = blue;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getAreaid() {
        return areaid;
    }

    public void setAreaid(int areaid) {
        this.areaid = areaid;
    }

    public void setChnid(int chnid) {
        this.chnid = chnid;
    }

    public void setMirror(int mirror) {
        this.mirror = mirror;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
