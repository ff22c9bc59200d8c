/*
 * Serializable holder of account data with plain accessors and a toString that prints every field,
 * quoting the String ones.
 */
package com.pribetra.sunview.bean;

import java.io.Serializable;

public class CloudAccountInfo implements Serializable {

    private int type;

    private String dev_info;
    /**
     * limits is typed Object, so any value can be stored and callers must cast it when reading.
     * Serializing the whole object throws NotSerializableException if the stored value is not
     * Serializable.
     */
    private Object limits;
    /**
     * dev_no and limits_no are separate ints with no link to dev_info or limits; setting one does
     * not update the other.
     */
    private int dev_no;
    private int limits_no;
    private String last_dev;
    private String last_time;
    private String mail;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDev_info() {
        return dev_info;
    }

    public void setDev_info(String dev_info) {
        this.dev_info = dev_info;
    }

    public Object getLimits() {
        return limits;
    }

    public void setLimits(Object limits) {
        this.limits = limits;
    }

    public int getDev_no() {
        return dev_no;
    }

    public void setDev_no(int dev_no) {
        this.dev_no = dev_no;
    }

    public int getLimits_no() {
        return limits_no;
    }

    public void setLimits_no(int limits_no) {
        this.limits_no = limits_no;
    }

    public String getLast_dev() {
        return last_dev;
    }

    public void setLast_dev(String last_dev) {
        this.last_dev = last_dev;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and print as null when unset; limits prints
        // through its own toString.
        return "CloudAccountInfo{" +
                "type=" + type +
                ", dev_info='" + dev_info + '\'' +
                ", limits=" + limits +
                ", dev_no=" + dev_no +
                ", limits_no=" + limits_no +
                ", last_dev='" + last_dev + '\'' +
                ", last_time='" + last_time + '\'' +
                ", mail='" + mail + '\'' +
                '}';
    }
}
