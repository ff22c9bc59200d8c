/*
 * Holds app variant codes as shared static strings.
 */
package com.pribetra.sunview.base;

//关于
public class APPType {
    /**
     * Each field's value is the same text as its own name.
     */
    public static String NA01 = "NA01";// 北美版本
    public static String IN09 = "IN09";// 印尼版本
    public static String IN05 = "IN05"; // 印度版本
    public static String UVDN = "UVDN";
    public static String BR16 = "BR16";//巴西
    public static String US63 = "US63";
    public static String ID07 = "ID07";//印尼
    public static String US30 = "US30";
    public static String US03 = "US03";
    public static String BASE = "BASE";
}
