package com.pribetra.sunview.bean;

/**
 * Grid view size and edges. All six values start at 0.
 */
public class GridViewRect {

    //Gridview值
    public int w = 0;   //宽
    public int h = 0;  //高
    public int t = 0;   //top
    public int r = 0;   //right
    public int b = 0;  //bottom
    public int l = 0;   //left
}
