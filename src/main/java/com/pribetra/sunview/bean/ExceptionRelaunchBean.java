/*
 * Pairs a long dateTime with an int count in public fields that stay writable after construction.
 */
package com.pribetra.sunview.bean;

public class ExceptionRelaunchBean {
    public long dateTime;
    public int count;

    public ExceptionRelaunchBean(long dateTime, int count) {
        this.dateTime = dateTime;
        this.count = count;
    }
}
