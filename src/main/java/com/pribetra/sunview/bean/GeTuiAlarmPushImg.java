/*
 * Holds an image URL, a source ID, a time string, a channel number, and main and sub type codes.
 * The strings start empty and the ints at -1, so a field that is never filled reads back as empty
 * or -1 rather than null or 0.
 */
package com.pribetra.sunview.bean;

public class GeTuiAlarmPushImg {
    private String img_url = "";
    private String src_id = "";
    private String time = "";
    private int chn = -1;
    private int main_type = -1;
    private int sub_type = -1;

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getImg_url() {
        return this.img_url;
    }

    public void setChn(int chn) {
        this.chn = chn;
    }

    public int getChn() {
        return this.chn;
    }

    public void setSrc_id(String src_id) {
        this.src_id = src_id;
    }

    public String getSrc_id() {
        return this.src_id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return this.time;
    }

    public void setMain_type(int main_type) {
        this.main_type = main_type;
    }

    public int getMain_type() {
        return this.main_type;
    }

    public void setSub_type(int sub_type) {
        this.sub_type = sub_type;
    }

    public int getSub_type() {
        return this.sub_type;
    }

}
