/*
 * Plain data holder for a streamname string and thirteen int fields, each reached through a getter
 * and setter pair with no checks, so any int, negative or zero included, is stored as given.
 */
package com.pribetra.sunview.bean;

public class CurrentParam {
    /**
     * Stays null until setStreamname is called, while every int field starts at 0.
     */
    private String streamname;
    private int chn;
    private int stream;
    private int width;
    private int height;
    private int v_enc;
    private int fps;
    private int bps;
    private int if_int;
    private int quality;
    private int bit_type;
    private int v_enc_level;
    private int i_unit;
    private int a_enc;

    public void setChn(int chn) {
        this.chn = chn;
    }

    public int getChn() {
        return chn;
    }

    public void setStream(int stream) {
        this.stream = stream;
    }

    public int getStream() {
        return stream;
    }

    /**
     * Width and height are set separately, and nothing checks one against the other.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Spelled Hight, yet it writes the height field; there is no setHeight or getHeight, so
     * callers must use the Hight pair.
     */
    public void setHight(int hight) {
        this.height = hight;
    }

    public int getHight() {
        return height;
    }

    public void setV_enc(int v_enc) {
        this.v_enc = v_enc;
    }

    public int getV_enc() {
        return v_enc;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public int getFps() {
        return fps;
    }

    public void setBps(int bps) {
        this.bps = bps;
    }

    public int getBps() {
        return bps;
    }

    public void setIf_int(int if_int) {
        this.if_int = if_int;
    }

    public int getIf_int() {
        return if_int;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getQuality() {
        return quality;
    }

    public void setBit_type(int bit_type) {
        this.bit_type = bit_type;
    }

    public int getBit_type() {
        return bit_type;
    }

    public void setV_enc_level(int v_enc_level) {
        this.v_enc_level = v_enc_level;
    }

    public int getV_enc_level() {
        return v_enc_level;
    }

    public void setI_unit(int i_unit) {
        this.i_unit = i_unit;
    }

    public int getI_unit() {
        return i_unit;
    }

    /**
     * Like every setter here, it overwrites without validation, so the last call wins.
     */
    public void setA_enc(int a_enc) {
        this.a_enc = a_enc;
    }

    public int getA_enc() {
        return a_enc;
    }

    public void setStreamname(String streamname) {
        this.streamname = streamname;
    }

    public String getStreamname() {
        return streamname;
    }
}
