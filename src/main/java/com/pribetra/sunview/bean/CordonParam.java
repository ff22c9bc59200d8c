/*
 * Plain public int fields, all zero by default except direction, which starts at 2.
 */
package com.pribetra.sunview.bean;

public class CordonParam {

    public int startX = 0;
    public int startY = 0;
    public int endX = 0;
    public int endY = 0;
    public int direction = 2;
    public int orderNum = 0;
}
