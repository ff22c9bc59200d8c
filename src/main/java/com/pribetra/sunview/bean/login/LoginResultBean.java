/*
 * Public fields that a login reply's JSON keys map onto directly, one field per key.
 */
package com.pribetra.sunview.bean.login;

public class LoginResultBean {
    /**
     * type : 1
     * dev_no : 2
     * dev_info :
     * limits :
     * last_dev : 123456
     * last_time : 121312
     */

    public int type;
    public String mail;
    public int dev_no;
    public String dev_info;
    public String limits;
    public String last_dev;
    public String last_time;
    /**
     * Separate from the limits text; an int count that is 0 when absent.
     */
    public int limits_no;
}
