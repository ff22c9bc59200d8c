/*
 * Holds one push event: a time string, main and sub type codes, a channel, a source id and an
 * image URL, each read and written through plain accessors with no checks.
 */
package com.pribetra.sunview.bean.AlarmPushType;

public class PushType {
    private String time = null;
    /**
     * main_type, sub_type and src_id stay -1 and chn stays 1 until their setters run, so a zero
     * read back means a setter stored zero.
     */
    private int main_type = -1;
    private int sub_type = -1;
    private int chn = 1;
    private int src_id = -1;
    private String img_url = null;

    public int getSrc_id() {
        return src_id;
    }

    public void setSrc_id(int src_id) {
        this.src_id = src_id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setMain_type(int main_type) {
        this.main_type = main_type;
    }

    public int getMain_type() {
        return main_type;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setSub_type(int sub_type) {
        this.sub_type = sub_type;
    }

    public int getSub_type() {
        return sub_type;
    }

    public int getChn() {
        return chn;
    }

    public void setChn(int chn) {
        this.chn = chn;
    }
}
