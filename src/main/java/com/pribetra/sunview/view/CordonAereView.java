/*
 * Lets the user draw, select, drag and re-aim cordon lines on a view overlay. A press either grabs
 * an existing endpoint within 25 px and moves it, or starts a new line that follows the finger and
 * is stored as a CordonParam in pointList on release. onDraw walks that list and calls drawAL for
 * each entry, which draws the segment, its endpoint circles and an arrow through the midpoint
 * perpendicular to it, with arrowheads that follow the line's direction value. Callers set the
 * line limit, colour scheme, default direction and selection, and are told about added or deleted
 * lines through CordonListener.
 */
package com.pribetra.sunview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pribetra.sunview.bean.CordonParam;
import com.pribetra.sunview.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class CordonAereView extends View {

    private Paint myPaint = new Paint();//画笔，主要是划线
    private Paint movePaint = new Paint();//画笔，主要是跟随移动的画线
    private Path triangle = new Path();//用于画三角形
    private Canvas myCanvas;
    /**
     * Reused output buffer for rotateVec; every call overwrites and returns this same array, so a
     * caller must read both values before calling it again.
     */
    private double[] mathstr = new double[2];
    /**
     * A downX of -1 marks that no new line is being drawn; onDraw tests it before drawing the line
     * that follows the finger.
     */
    private int downX = -1;
    private int downY = -1;//监听按下的位置
    private int moveX = -1;
    private int moveY = -1;//监听移动的位置
    /**
     * Default direction given to newly drawn lines; setDirection and addCordonData update it.
     */
    private int direction = 0;//绊线方向。0：双向、1: A->B、2: B->A
    /**
     * New lines are refused once pointList holds this many, so at the default of 0 none can be
     * drawn until setMaxRegionNum is called.
     */
    private int maxRegionNum = 0;//最大分区数
    /**
     * Set only by the two-argument constructor (10 and 50 on tablets, 15 and 80 otherwise); the
     * other constructors leave radius and distance at 0.
     */
    private int radius = 0;//端点半径
    private int distance = 0;//线段中点延长线距离
    /**
     * Becomes true when the first line is added; endpoint hit-testing on press runs only while it
     * is set.
     */
    private boolean isShow = false;//绊线规则是否已经点了添加
    /**
     * -1 means no endpoint is grabbed; selectStartOrEnd is then 1 for a line's start or 2 for its
     * end, and selectItemNum holds that line's index.
     */
    private int selectItemNum = -1;//触点为端点时该端点所在绊线的位置
    private int selectStartOrEnd = -1;//触点为端点时判断是点的<< 1 >> 还是<< 2 >>

    private CordonListener cordonListener;//绊线监听事件
    private List<CordonParam> pointList = new ArrayList<>();//绊线数组
    /**
     * Compared with each line's index in drawAL to pick the highlight colour; it is not
     * range-checked, so an out-of-range value highlights nothing.
     */
    private int selectCordonNum = -1;//当前选中的绊线在数组中位置
    private int mType = 1; //绘制类型

    public CordonAereView(Context context) {
        super(context);
    }

    /**
     * Only this constructor sets the paint colour and stroke widths and the radius and distance
     * sizes; tablets get thinner strokes and smaller sizes.
     */
    public CordonAereView(Context context, AttributeSet attrs) {
        super(context, attrs);

        movePaint.setColor(Color.RED);//随着用户按下移动的绘制线条画笔的颜色
        movePaint.setAntiAlias(true);//抗锯齿
        movePaint.setStrokeWidth(2f);//设置画笔宽度
        myPaint.setAntiAlias(true);
        myPaint.setStrokeWidth(2f);
        if(UIUtils.isTablet(getContext())){
            myPaint.setStrokeWidth(2f);
            movePaint.setStrokeWidth(2f);
            radius = 10;
            distance = 50;
        }else {
            myPaint.setStrokeWidth(4f);
            movePaint.setStrokeWidth(4f);
            radius = 15;
            distance = 80;
        }
    }

    public CordonAereView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Kept because drawAL draws through myCanvas, so drawAL can only be used while a draw pass
        // is running.
        myCanvas = canvas;

        //访问绘制的所有绊线数组绘制
        for (int i = 0; i < pointList.size(); i++) {
            CordonParam cordonParam = pointList.get(i);
            int cordonStartX = cordonParam.startX;
            int cordonStartY = cordonParam.startY;
            int cordonEndX = cordonParam.endX;
            int cordonEndY = cordonParam.endY;
            int cordonDirection = cordonParam.direction;
            // Each line's arrow is rotated 90 degrees, perpendicular to the segment, and its index
            // is passed so the selected line can be coloured.
            drawAL(cordonStartX, cordonStartY, cordonEndX, cordonEndY, 90, cordonDirection, i);
        }

        //画跟随手指移动的线
        if (downX != -1) {
            canvas.drawCircle(downX, downY, radius, movePaint);//起始点画空心圆
            canvas.drawCircle(moveX, moveY, radius, movePaint);//结束点画空心圆
            canvas.drawLine(downX, downY, moveX, moveY, movePaint);
        }
    }

    /**
     * Rotating the endpoints by a degrees about the midpoint gives the arrow's line as y = kx + b;
     * two walks along it find the arrow tips, and rotateVec turns the tip-to-tip vector by plus
     * and minus H to get the corners of each head.
     */
    public void drawAL(int sx, int sy, int ex, int ey, int a,
                       int dirType, int lineNum) {
        myPaint.setAntiAlias(true);//抗锯齿
        double B = 15;//箭头边长
        double C = 12;//箭头大小，角度越小箭头越细 12
        if(UIUtils.isTablet(getContext())) {//平板
            B = 10;
            C = 8;
        }
        double L, H;
        int X, Y;
        int x3, y3, x4, y4;

        // Head side length and half-angle: on phones B=15 and C=12 give L of about 19.2 px and H
        // of about 0.675 rad (about 38.7 degrees).
        L = Math.sqrt(B * B + C * C);
        H = Math.atan(C / B);
        // Midpoint uses integer division, so an odd sum is rounded toward zero.
        X = (sx + ex) / 2;
        Y = (sy + ey) / 2;

        //将线段绕中点旋转a度，得到中点延长线的斜率和截距
        double angle = (float) (a * Math.PI / 180);
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        // Standard 2D rotation of each endpoint about the midpoint; with a=90 both rotated points
        // lie on the perpendicular through the midpoint.
        float x1 = (sx - X) * cos - (sy - Y) * sin + X;
        float y1 = (sx - X) * sin + (sy - Y) * cos + Y;
        float x2 = (ex - X) * cos - (ey - Y) * sin + X;
        float y2 = (ex - X) * sin + (ey - Y) * cos + Y;
        float k = (y2 - y1) / (x2 - x1);
        float b = y1 - x1 * k;
        double MinDis;//中点与目标点距离

        int tmpX, tmpY;

        // Steps x one pixel at a time until the point on y = kx + b is at least distance from the
        // midpoint. Example on a phone: segment (0,0)-(100,100) has midpoint (50,50) and slope
        // about -1, so 57 steps (about 80.6 px) stop near (107,-7), and the left walk stops near
        // (-7,107).
        for (tmpX = X; ; tmpX++) {//向右查找
            tmpY = (int) (tmpX * k + b);
            MinDis = Math.sqrt(Math.pow(X - tmpX, 2) + Math.pow(Y - tmpY, 2));
            //二者间距超过规定值即计算终点坐标
            if (MinDis >= distance) {
                break;
            }
        }

        x3 = tmpX;
        y3 = tmpY;

        for (tmpX = X; ; tmpX--) {//向左查找
            tmpY = (int) (tmpX * k + b);
            MinDis = Math.sqrt(Math.pow(X - tmpX, 2) + Math.pow(Y - tmpY, 2));
            //二者间距超过规定值即计算终点坐标
            if (MinDis >= distance) {
                break;
            }
        }

        x4 = tmpX;
        y4 = tmpY;

        //两个端点都紧贴中点时延长线为竖直，直接上下延长
        if (x2 == x1 || (Math.abs(x3 - X) < 3 && Math.abs(x4 - X) < 3)) {
            x3 = X;
            y3 = Y - distance;
            x4 = X;
            y4 = Y + distance;
        }

        //(x4, y4)端的箭头
        double[] POINT1 = rotateVec(x4 - x3, y4 - y3, H, L);
        int x6 = (int) (x4 - POINT1[0]);
        int y6 = (int) (y4 - POINT1[1]);

        double[] POINT2 = rotateVec(x4 - x3, y4 - y3, -H, L);
        int x7 = (int) (x4 - POINT2[0]);
        int y7 = (int) (y4 - POINT2[1]);

        //(x3, y3)端的箭头
        double[] POINT3 = rotateVec(x3 - x4, y3 - y4, H, L);
        int x8 = (int) (x3 - POINT3[0]);
        int y8 = (int) (y3 - POINT3[1]);
        double[] POINT4 = rotateVec(x3 - x4, y3 - y4, -H, L);
        int x9 = (int) (x3 - POINT4[0]);
        int y9 = (int) (y3 - POINT4[1]);


        // Endpoint circles are always red. Under type 1 the segment is red when selected and green
        // otherwise, with a green arrow; other types draw a green segment and a red arrow.
        myPaint.setColor(Color.RED);//设置画笔的颜色为红色
        myCanvas.drawCircle(sx, sy, radius, myPaint);
        myCanvas.drawCircle(ex, ey, radius, myPaint);
        if (mType == 1) {
            if (selectCordonNum == lineNum) {
                myPaint.setColor(Color.RED);//设置画笔的颜色为红色
            } else {
                myPaint.setColor(Color.GREEN);//设置画笔的颜色为绿色
            }
        } else {
            myPaint.setColor(Color.GREEN);//设置画笔的颜色为绿色
        }
        myCanvas.drawLine(sx, sy, ex, ey, myPaint); //首先画出直线

        if (mType == 1) {
            myPaint.setColor(Color.GREEN);//设置画笔的颜色
        } else {
            myPaint.setColor(Color.RED);//设置画笔的颜色
        }
        //对方向，画最基本的直线
        if (dirType == 0) {
            myCanvas.drawLine(x3, y3, x4, y4, myPaint);
            triangle.moveTo(x6, y6);
            triangle.lineTo(x4, y4);
            triangle.lineTo(x7, y7);
            triangle.close();
            myCanvas.drawPath(triangle, myPaint);
            triangle.moveTo(x8, y8);
            triangle.lineTo(x3, y3);
            triangle.lineTo(x9, y9);
            triangle.close();
            myCanvas.drawPath(triangle, myPaint);
        } else if (dirType == 1) {
            // For direction 1 with the start left of the end, the arrow goes to the tip higher on
            // screen (smaller y); with the start at or right of the end, it goes to the lower tip.
            // Direction 2, and any other value, makes the reverse choice.
            if (sx - ex < 0) {
                if (y3 < y4) {
                    myCanvas.drawLine(X, Y, x3, y3, myPaint);
                    triangle.moveTo(x8, y8);
                    triangle.lineTo(x3, y3);
                    triangle.lineTo(x9, y9);
                    triangle.close();
                    myCanvas.drawPath(triangle, myPaint);
                } else {
                    myCanvas.drawLine(X, Y, x4, y4, myPaint);
                    triangle.moveTo(x6, y6);
                    triangle.lineTo(x4, y4);
                    triangle.lineTo(x7, y7);
                    triangle.close();
                    myCanvas.drawPath(triangle, myPaint);
                }
            } else {
                if (y3 < y4) {
                    myCanvas.drawLine(X, Y, x4, y4, myPaint);
                    triangle.moveTo(x6, y6);
                    triangle.lineTo(x4, y4);
                    triangle.lineTo(x7, y7);
                    triangle.close();
                    myCanvas.drawPath(triangle, myPaint);
                } else {
                    myCanvas.drawLine(X, Y, x3, y3, myPaint);
                    triangle.moveTo(x8, y8);
                    triangle.lineTo(x3, y3);
                    triangle.lineTo(x9, y9);
                    triangle.close();
                    myCanvas.drawPath(triangle, myPaint);
                }
            }
        } else {
            if (sx - ex < 0) {
                if (y3 < y4) {
                    myCanvas.drawLine(X, Y, x4, y4, myPaint);
                    triangle.moveTo(x6, y6);
                    triangle.lineTo(x4, y4);
                    triangle.lineTo(x7, y7);
                    triangle.close();
                    myCanvas.drawPath(triangle, myPaint);
                } else {
                    myCanvas.drawLine(X, Y, x3, y3, myPaint);
                    triangle.moveTo(x8, y8);
                    triangle.lineTo(x3, y3);
                    triangle.lineTo(x9, y9);
                    triangle.close();
                    myCanvas.drawPath(triangle, myPaint);
                }
            } else {
                if (y3 < y4) {
                    myCanvas.drawLine(X, Y, x3, y3, myPaint);
                    triangle.moveTo(x8, y8);
                    triangle.lineTo(x3, y3);
                    triangle.lineTo(x9, y9);
                    triangle.close();
                    myCanvas.drawPath(triangle, myPaint);
                } else {
                    myCanvas.drawLine(X, Y, x4, y4, myPaint);
                    triangle.moveTo(x6, y6);
                    triangle.lineTo(x4, y4);
                    triangle.lineTo(x7, y7);
                    triangle.close();
                    myCanvas.drawPath(triangle, myPaint);
                }

            }
        }
    }

    /**
     * Rotates (px, py) by ang radians, then rescales the result to length L. The answer goes into
     * the shared mathstr field, so the returned array is overwritten by the next call.
     */
    public double[] rotateVec(int px, int py, double ang,
                              double L) {
        double mathstr = 0;//旋转后矢量的长度
        double vx = px * Math.cos(ang) - py * Math.sin(ang);
        double vy = px * Math.sin(ang) + py * Math.cos(ang);
        mathstr = Math.sqrt(vx * vx + vy * vy);
        vx = vx / mathstr * L;//将矢量缩放到长度L
        vy = vy / mathstr * L;
        this.mathstr[0] = vx;
        this.mathstr[1] = vy;
        return this.mathstr;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {

            case MotionEvent.ACTION_DOWN://按下
                //点的是原来的圆
                if (isShow) {
                    selectStartOrEnd = -1;
                    // Lines are checked in list order, and each line's start before its end, so
                    // the first endpoint within 25 px is grabbed even if a later one is closer.
                    for (int i = 0; i < pointList.size(); i++) {
                        CordonParam cordonParam = pointList.get(i);

                        int cordonStartX = cordonParam.startX;
                        int cordonStartY = cordonParam.startY;
                        int cordonEndX = cordonParam.endX;
                        int cordonEndY = cordonParam.endY;
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        int startLength = (int) Math.sqrt(Math.pow((x - cordonStartX), 2) + Math.pow((y - cordonStartY), 2));
                        int endLength = (int) Math.sqrt(Math.pow((x - cordonEndX), 2) + Math.pow((y - cordonEndY), 2));

                        if (startLength <= 25) {
                            selectStartOrEnd = 1;
                            selectItemNum = i;
                            break;
                        }

                        if (endLength <= 25) {
                            selectStartOrEnd = 2;
                            selectItemNum = i;
                            break;
                        }
                    }
                }

                if (selectStartOrEnd == -1) {
                    //event.getX()返回的是相对于原始位置的x坐标
                    //event.getRawX()返回的是相对于手机左上角的x坐标，都是我们前面使用的坐标，根据需求使用
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                    moveX = downX;
                    moveY = downY;
                    int pointSize = pointList.size();
                }
                break;

            case MotionEvent.ACTION_MOVE://移动
                if (selectStartOrEnd == -1) {
                    // At the line limit the move is ignored, so no line follows the finger.
                    if (pointList.size() >= maxRegionNum) {
                        return true;
                    }

                    //防止移动出屏幕范围，当移动超出屏幕范围时，绘制的线就断了
                    moveX = (int) event.getX();
                    moveY = (int) event.getY();
                    if (moveX < 0) {
                        moveX = 0;
                    }
                    if (moveX > getWidth()) {
                        moveX = getWidth();
                    }
                    if (moveY < 0) {
                        moveY = 0;
                    }
                    if (moveY > getHeight()) {
                        moveY = getHeight();
                    }
                    //重绘
                    invalidate();
                } else {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    if (x < 0) {
                        x = 0;
                    }
                    if (x > getWidth()) {
                        x = getWidth();
                    }
                    if (y < 0) {
                        y = 0;
                    }
                    if (y > getHeight()) {
                        y = getHeight();
                    }

                    // A grabbed endpoint is written straight into the stored CordonParam, so the
                    // list's coordinates change live during the drag.
                    if (pointList.size() > 0 && selectItemNum < pointList.size()) {
                        CordonParam cordonParam = pointList.get(selectItemNum);

                        if (selectStartOrEnd == 1) {
                            cordonParam.startX = x;
                            cordonParam.startY = y;
                        } else if (selectStartOrEnd == 2) {
                            cordonParam.endX = x;
                            cordonParam.endY = y;
                        }
                    }
                    // Clears the arrowhead path before the redraw so the heads are rebuilt from
                    // the new geometry.
                    triangle.reset();
                    invalidate();
                }
                break;

            case MotionEvent.ACTION_UP://抬起
                //防止抬起的时候触点出屏幕外面去
                if (selectStartOrEnd == -1) {
                    if (pointList.size() >= maxRegionNum) {
                        // With the list full, the pending line is dropped without a redraw.
                        downX = -1;
                        downY = -1;
                        moveX = -1;
                        moveY = -1;
                        return true;
                    }

                    // A release less than 10 px from the press on both axes counts as a tap and is
                    // discarded; for example, press (100,100) and release (105,108).
                    if (Math.abs(moveX - downX) < 10 && Math.abs(moveY - downY) < 10) {
                        downX = -1;
                        downY = -1;
                        moveX = -1;
                        moveY = -1;
                        invalidate();
                    } else {
                        // The end point comes from the release event, clamped like the move
                        // coordinates, not from moveX and moveY.
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        if (x < 0) {
                            x = 0;
                        }
                        if (x > getWidth()) {
                            x = getWidth();
                        }
                        if (y < 0) {
                            y = 0;
                        }
                        if (y > getHeight()) {
                            y = getHeight();
                        }

                        CordonParam cordonParam = new CordonParam();
                        cordonParam.startX = downX;
                        cordonParam.startY = downY;
                        cordonParam.endX = x;
                        cordonParam.endY = y;
                        // orderNum is 1-based: the third line added gets 3.
                        cordonParam.orderNum = pointList.size() + 1;
                        cordonParam.direction = direction;
                        pointList.add(cordonParam);
                        isShow = true;
                        int cordonListSize = pointList.size();
                        // The new line becomes the selection, and the listener is told to show
                        // (hide=false) with its index and the current direction.
                        selectCordonNum = pointList.size() - 1;
                        if (cordonListSize > 0) {
                            if (cordonListener != null) {
                                cordonListener.onHideOrShowListener(false, selectCordonNum, direction);
                            }
                        }
                        invalidate();

                        downX = -1;
                        downY = -1;
                        moveX = -1;
                        moveY = -1;
                    }
                } else {
                    // Releasing a dragged endpoint only clears the grab state; the moved
                    // coordinates are already stored.
                    selectStartOrEnd = -1;
                    selectItemNum = -1;
                }
                break;
        }
        return true;
    }

    /**
     * Removes every line and the arrow path; selectCordonNum, isShow and direction keep their
     * values.
     */
    public void reset() {
        pointList.clear();
        triangle.reset();
        invalidate();
    }

    //用于重载记录
    public void addCordonData(int cordonStartX, int cordonStartY, int cordonEndX, int cordonEndY, int cordonDirection, int orderNum) {
        CordonParam cordonParam = new CordonParam();
        cordonParam.startX = cordonStartX;
        cordonParam.startY = cordonStartY;
        cordonParam.endX = cordonEndX;
        cordonParam.endY = cordonEndY;
        cordonParam.direction = cordonDirection;
        cordonParam.orderNum = orderNum;
        pointList.add(cordonParam);
        isShow = true;
        direction = cordonDirection;
        selectCordonNum = pointList.size() - 1;
    }

    //重载后刷新view，显示重载记录
    public void invaliViewdate() {
        invalidate();
    }

    //根据控件按钮设置箭头方向，达到改变方向的目的
    public void setDirection(int dir) {
        // Re-aims the selected line only when selectCordonNum is a valid index, but the value
        // always becomes the default for lines drawn next.
        if (pointList != null && pointList.size() > selectCordonNum && selectCordonNum != -1) {
            triangle.reset();
            pointList.get(selectCordonNum).direction = dir;
            invalidate();
        }
        direction = dir;
    }

    /**
     * Returns the field itself, not a copy, so changes the caller makes to the list affect what is
     * drawn.
     */
    public List<CordonParam> getCordonParamList() {
        return pointList;
    }

    public void setSelectCordon(int num) {
        selectCordonNum = num;
        invalidate();
    }

    /**
     * Removes the selected line, selects the last remaining one and reports its index and
     * direction through onDeleteCordon. If the list becomes empty, the selection is set to 0 and
     * the listener is told to hide; on an already empty list it only redraws.
     */
    public void deleteCordon() {
        if (pointList.size() > 0) {
            triangle.reset();
            pointList.remove(selectCordonNum);
            selectCordonNum = pointList.size() - 1;

            if (pointList.size() > 0) {
                if (cordonListener != null) {
                    cordonListener.onDeleteCordon(selectCordonNum, pointList.get(pointList.size() - 1).direction);
                }
            } else {
                selectCordonNum = 0;
                if (cordonListener != null) {
                    cordonListener.onHideOrShowListener(true, 0, direction);
                }
            }
        }
        invalidate();
    }

    public void setCordonListener(CordonListener cordonListener) {
        this.cordonListener = cordonListener;
    }

    /**
     * onHideOrShowListener receives hide=false when a line is drawn by touch and hide=true when
     * the last line is deleted.
     */
    public interface CordonListener {
        void onDeleteCordon(int selectCordonNum, int direction);

        void onHideOrShowListener(boolean hide, int selectCordonNum, int direction);

    }

    public void setMaxRegionNum(int maxNum) {
        maxRegionNum = maxNum;
    }

    //设置绘制类型，类型1与其他类型使用不同的绘制颜色
    public void setType(int type) {
        mType = type;
        // Only the colour of the line following the finger changes here, and there is no redraw;
        // drawAL reads mType for stored lines on the next draw.
        if(mType == 1){
            movePaint.setColor(Color.RED);//随着用户按下移动的绘制线条画笔的颜色
        }else {
            movePaint.setColor(Color.GREEN);//随着用户按下移动的绘制线条画笔的颜色
        }
    }
}
