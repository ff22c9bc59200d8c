package com.pribetra.sunview.bean;

public class InsightParam {
    public int x = 0;//一次移动的X轴位移
    public int y = 0;//一次移动的Y轴位移
    /**
     * direction starts at 2 rather than 0, and isFinish starts false.
     */
    public int direction = 2;//一次移动的方向
    public boolean isFinish = false;//当前是否为移动状态
}
