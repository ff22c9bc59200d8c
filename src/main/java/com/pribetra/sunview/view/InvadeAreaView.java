/*
 * Lets the user draw polygon regions on the view by tapping: each confirmed single tap adds a
 * vertex, and a double tap closes the current polygon. Points are kept in `list`, one list of
 * InsightParam pixel points per region. The last list is the region being drawn, and a region
 * counts as closed once its first point has isFinish set. Every new vertex is checked by
 * isContains, which uses the orientation/doIntersect segment tests, and the vertex is dropped
 * again if an edge would cross. When isShow is set, onTouchEvent lets an existing vertex be
 * dragged before any tap reaches the GestureDetector.
 */
package com.pribetra.sunview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.pribetra.sunview.R;
import com.pribetra.sunview.bean.InsightParam;
import com.pribetra.sunview.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class InvadeAreaView extends View {

    /**
     * Compared with list.size() in onSingleTapConfirmed; while it stays 0, the seeded list.size()
     * of 1 is already greater, so a tap adds no point.
     */
    private int maxRegionNum = 0;  //入侵区域个数
    /**
     * Upper bound on points per region; a tap that would go past it is ignored, so at 0 no point
     * can be added.
     */
    private int edgeNum = 0; //多边形边的个数限制
    /**
     * Regions in drawing order; the constructor and reset seed it with one empty list so
     * list.get(list.size() - 1) is the region being edited.
     */
    private List<List<InsightParam>> list = new ArrayList<>();
    /**
     * Shared by all regions: onDraw appends each outline to it, and it is cleared by reset() and
     * after a vertex drag.
     */
    private Path path;
    private int width, height;

    /**
     * Turns touches forwarded from onTouchEvent into single taps (add a vertex) and double taps
     * (close a region); a single tap is confirmed only when no second tap follows.
     */
    GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Stops adding once there are more region lists than maxRegionNum; e.g. with
            // maxRegionNum 2 and three lists, the tap only redraws.
            if (list.size() > 0 && list.size() > maxRegionNum) {
                invalidate();
                return true;
            }
            InsightParam insightParam = new InsightParam();
            insightParam.x = (int) e.getX();//相对于控件左边缘的x轴坐标
            insightParam.y = (int) e.getY();//相对于控件上边缘的y轴坐标
            // If the current region is already closed, a new empty region is started, unless the
            // region count has already reached maxRegionNum.
            if (list.get(list.size() - 1).size() > 0) {
                if (list.get(list.size() - 1).get(0).isFinish) {
                    if (list.size() >= maxRegionNum) {
                        invalidate();
                        return true;
                    }
                    list.add(new ArrayList<InsightParam>());
                }
            }
            // Ignores the tap when the region already holds edgeNum points, e.g. a fifth tap with
            // edgeNum 4.
            if (list.get(list.size() - 1).size() >= edgeNum) {
                return true;
            }
            list.get(list.size() - 1).add(insightParam);
            // The point is added first so isContains can test the new last edge and the closing
            // edge from it back to the first point.
            if (!isContains(list.size() - 1)) {
                invalidate();
            } else {
                //新点导致线段相交，撤销该点
                List<InsightParam> insightParamList = list.get(list.size() - 1);
                insightParamList.remove(insightParam);
            }

            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Only a region with three or more points can be closed; marking all its points
            // isFinish and appending an empty list makes the next tap start a new region.
            List<InsightParam> item = list.get(list.size() - 1);
            if (item.size() > 2) {
                for (int i = 0; i < item.size(); i++) {
                    item.get(i).isFinish = true;
                }
                List<InsightParam> newPointList = new ArrayList();
                list.add(newPointList);

            }

            // Once the first region is closed, the listener gets the follow-up hint on every later
            // double tap as well, even when nothing new was closed.
            if (list.size() > 0 && list.get(0).size() > 0 && list.get(0).get(0).isFinish && listener != null) {
                listener.onUpdateHint(UIUtils.getString(R.string.TK_InvadeHint2));
            }
            invalidate();
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }
    });


    /**
     * Vertex markers use mPaint (filled red) and outlines use paint (green stroke); tablets get a
     * smaller marker radius and a thinner stroke.
     */
    public InvadeAreaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.RED);
        mPaint.setAntiAlias(true);
        path = new Path();
        paint.setColor(Color.GREEN);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        if (UIUtils.isTablet(getContext())) {
            radius = 10;
            paint.setStrokeWidth(2);
        }else {
            radius = 15;
            paint.setStrokeWidth(4);
        }
        // Seeds the first, empty region so the tap handlers can read the last list right away.
        list.add(new ArrayList<>());

    }

    private Paint paint = new Paint();
    private final Paint mPaint = new Paint();
    private int radius = 0;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for addInvadeData's percent-to-pixel conversion; points loaded before the first
        // measure pass get 0.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    /**
     * Scratch reference to the region being drawn, reused across onDraw iterations.
     */
    private List<InsightParam> tempList;

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setAntiAlias(true);
        // For each region: moveTo its first point, lineTo the rest, draw a marker on every vertex,
        // close the outline if it is finished and has three or more points, then stroke the shared
        // path.
        for (int i = 0; i < list.size(); i++) {
            tempList = list.get(i);
            for (int j = 0; j < tempList.size(); j++) {
                if (j == 0) {
                    path.moveTo(tempList.get(j).x, tempList.get(j).y);

                } else {
                    path.lineTo(tempList.get(j).x, tempList.get(j).y);
                }

                canvas.drawCircle(tempList.get(j).x, tempList.get(j).y, radius, mPaint);

            }

            // Closed regions, earlier ones and the last alike, get an edge back to the first
            // point; an open region stays a polyline.
            if (i < list.size() - 1) {
                if (tempList.size() > 2 && tempList.get(0).isFinish) {
                    path.close();
                }
            }

            if (i == list.size() - 1) {
                if (tempList.size() > 2 && tempList.get(0).isFinish) {
                    path.close();
                }

            }
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Drops every region, restores the single empty region, clears the selection and the path, and
     * redraws.
     */
    public void reset() {
        selectListNum = selectItemNum = -1;
        list.clear();
        list.add(new ArrayList());
        path.reset();
        invalidate();
    }


    //判断点q是否在pr链接上
    boolean onSegment(InsightParam p, InsightParam q, InsightParam r) {
        // Assumes p, q and r are already known to be collinear, so a bounding-box test of q is
        // enough; e.g. p(0,0), r(4,4), q(2,2) gives true.
        if (q.x <= Math.max(p.x, r.x) && q.x >= Math.min(p.x, r.x)
                && q.y <= Math.max(p.y, r.y) && q.y >= Math.min(p.y, r.y))
            return true;

        return false;
    }

    // 通过三个点判断是否到三个点是顺时针还是逆时针
    int orientation(InsightParam p, InsightParam q, InsightParam r) {
        // Sign of the cross product of pq and qr. For p(0,0), q(1,0), r(1,1): val = 0*0 - 1*1 =
        // -1, so the result is 2. View y grows downward.
        int val = (q.y - p.y) * (r.x - q.x) - (q.x - p.x) * (r.y - q.y);

        if (val == 0) {
            return 0; // 三个点共线
        }
        return (val > 0) ? 1 : 2; // 返回 1 为顺时针
    }

    // 判断p1q1与p2q2两个直线是否相交
    boolean doIntersect(InsightParam p1, InsightParam q1, InsightParam p2, InsightParam q2) {
        // Segments cross when each one's endpoints lie on opposite sides of the other; the
        // collinear checks below catch touching or overlapping segments, so two edges sharing an
        // endpoint count as intersecting.
        int o1 = orientation(p1, q1, p2);
        int o2 = orientation(p1, q1, q2);
        int o3 = orientation(p2, q2, p1);
        int o4 = orientation(p2, q2, q1);

        // 一般情况
        if (o1 != o2 && o3 != o4)
            return true;

        // p1,q1和p2共线且p2在p1q1链接中，共线这种规则不是主要条件，但是如下特殊情况需单独判断：如果p1q1和p2q2交点在p1q1上
        if (o1 == 0 && onSegment(p1, p2, q1))
            return true;

        // q1,p1和q2共线且q2在p1q1链接中
        if (o2 == 0 && onSegment(p1, q2, q1))
            return true;

        // p2,q2和p1共线且p1在p2q2链接中
        if (o3 == 0 && onSegment(p2, p1, q2))
            return true;

        // p2,q2和q1共线且q1在p2q2链接中
        if (o4 == 0 && onSegment(p2, q1, q2))
            return true;

        return false;
    }

    private int selectListNum = -1;  //选中的点所在区域的序号
    private int selectItemNum = -1;  //选中的点在区域中的序号
    //选中的点的原坐标
    private int saveItemX = -1;
    private int saveItemY = -1;


    private InvadeUpdateUIListener listener;
    /**
     * Position of the last ACTION_DOWN, used to find a vertex within 25 px and as the origin for
     * the 10 px drag threshold.
     */
    private int downX = 0;
    private int downY = 0;

    /**
     * Gates vertex dragging in onTouchEvent; while it is false, every event goes straight to the
     * GestureDetector.
     */
    private boolean isShow = false;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isShow) {
            // Local, so it starts false on each event; when set, the event is consumed here and
            // the detector never sees it, so a grab or drag is not also taken as a tap.
            boolean isFingerIndex = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isFingerIndex = false;
                    downX = (int) event.getX();
                    downY = (int) event.getY();

                    // The break leaves only the inner loop, so a vertex of a later region within
                    // 25 px overwrites the selection, and the last match wins.
                    for (int j = 0; j < list.size(); j++) {
                        List<InsightParam> item = list.get(j);
                        for (int i = 0; i < item.size(); i++) {
                            //获取到该点的坐标位置
                            int intX = item.get(i).x;
                            int intY = item.get(i).y;
                            double distance = Math.sqrt(Math.pow((intX - downX), 2) + Math.pow((intY - downY), 2));
                            // The distance is truncated to int, so e.g. a point 25.9 px away still
                            // matches.
                            if (((int) distance <= 25)) {
                                saveItemX = item.get(i).x;
                                saveItemY = item.get(i).y;

                                selectListNum = j;
                                selectItemNum = i;
                                isFingerIndex = true;
                                break;
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // Clamps the finger to the view bounds so a dragged vertex stays inside the
                    // view.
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
                    // Moves under 10 px on both axes from the down point are ignored, so jitter
                    // during a tap leaves the vertex in place.
                    if (Math.abs(x - downX) > 10 || Math.abs(y - downY) > 10) {

                        if (selectListNum != -1 && selectItemNum != -1) {
                            InsightParam item = list.get(selectListNum).get(selectItemNum);
                            item.x = x;
                            item.y = y;
                            // Needed because onDraw appends to the shared path; without the reset,
                            // the old outline would still be drawn.
                            path.reset();
                            invalidate();
                            isFingerIndex = true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (selectListNum != -1 && selectItemNum != -1) {
                        List<InsightParam> item = list.get(selectListNum);

                        // Only vertices of closed regions are re-checked. The points are rotated
                        // so the dragged one becomes last, letting isContains test both edges that
                        // meet it; e.g. A,B,C,D with B held becomes C,D,A,B.
                        if (item.get(selectItemNum).isFinish) {

                            List<InsightParam> newPointList = new ArrayList<>();
                            for (int i = selectItemNum + 1; i < item.size(); i++) {
                                newPointList.add(item.get(i));
                            }
                            for (int i = 0; i < selectItemNum; i++) {
                                newPointList.add(item.get(i));
                            }
                            newPointList.add(list.get(selectListNum).get(selectItemNum));

                            item.clear();
                            item.addAll(newPointList);
                            selectItemNum = item.size() - 1;

                            // If an edge through the moved vertex now crosses another edge, the
                            // vertex snaps back to the coordinates saved on ACTION_DOWN; the
                            // rotated order is kept either way.
                            if (isContains(selectListNum)) {
                                InsightParam insightParam = list.get(selectListNum).get(selectItemNum);
                                insightParam.x = saveItemX;
                                insightParam.y = saveItemY;
                                path.reset();
                                invalidate();
                            }

                        }
                        // The selection is cleared on every ACTION_UP, whether or not a vertex was
                        // held.
                        selectListNum = -1;
                        selectItemNum = -1;
                    } else {
                        selectListNum = -1;
                        selectItemNum = -1;
                    }

                    break;
            }

            if (isFingerIndex) {
                return true;
            }
        }
        // Each event not consumed above reaches the detector, and the view always claims the touch
        // stream.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Returns true if the region's last edge (second-to-last to last point) or its closing edge
     * (last to first) crosses an edge of another region, or a non-adjacent edge of the same
     * region. Other regions are checked only when there are at least two regions and this one has
     * two or more points.
     */
    public boolean isContains(int selectNum) {
        boolean result = false;
        boolean result2 = false;
        if (list.size() >= 2 && list.get(selectNum).size() >= 2) {
            //判断最后一条边和闭合边是否与其他区域的边相交
            List<InsightParam> item = list.get(selectNum);
            if (item.size() >= 2) {
                InsightParam q1 = item.get(item.size() - 2);
                InsightParam p1 = item.get(item.size() - 1);

                InsightParam q2 = item.get(0);
                InsightParam p2 = item.get(item.size() - 1);

                for (int i = 0; i < list.size(); i++) {
                    if (selectNum == i) continue;
                    List<InsightParam> itemList = list.get(i);
                    for (int j = 0; j < itemList.size(); j++) {
                        InsightParam ql, pl;
                        // The final j pairs the first and last points, giving the other region's
                        // closing edge; an empty trailing region adds no edges.
                        if (j >= itemList.size() - 1) {
                            ql = itemList.get(0);
                            pl = itemList.get(itemList.size() - 1);
                        } else {
                            ql = itemList.get(j);
                            pl = itemList.get(j + 1);
                        }
                        result = doIntersect(ql, pl, q1, p1);
                        result2 = doIntersect(ql, pl, q2, p2);
                        if (result || result2) {
                            break;
                        }
                    }
                    if (result || result2) {
                        break;
                    }
                }
            }
        }


        // Self-crossing is tested only from four points up, since a triangle's edges all share
        // endpoints.
        if (!result && !result2) {
            List<InsightParam> item = list.get(selectNum);
            if (item.size() > 3) {
                // Compares the last edge with edge i to i+1, stopping at i = size-3, whose edge
                // touches the last one; with 5 points, edges 0-1 and 1-2 are checked.
                for (int i = 0; i < item.size() - 2; i++) {
                    if (i != item.size() - 3) {
                        result = doIntersect(item.get(i), item.get(i + 1), item.get(item.size() - 2), item.get(item.size() - 1));
                        if (result) {
                            break;
                        }
                    } else {
                        break;
                    }

                }

                // Compares the closing edge with edges from index 1, skipping those that share the
                // first or last point; with 5 points, edges 1-2 and 2-3 are checked.
                for (int i = 1; i < item.size() - 1; i++) {
                    if (i != item.size() - 2) {
                        result2 = doIntersect(item.get(i), item.get(i + 1), item.get(0), item.get(item.size() - 1));
                        if (result2) {
                            break;
                        }
                    } else {
                        break;
                    }

                }
            }

        }
        return result || result2;
    }


    /**
     * Appends one stored point, given in percent of the view size, to region ruleIndex; e.g. x=50
     * on an 800 px wide view gives 400. At most one region is added per call, so ruleIndex may be
     * at most list.size(). Points are marked finished, so the region counts as closed.
     */
    public void addInvadeData(int x, int y, int ruleIndex) {
        if (list.size() - 1 < ruleIndex) {
            list.add(new ArrayList<>());
        }
        InsightParam insightParam = new InsightParam();
        insightParam.x = (int) (width / 100f * x);
        insightParam.y = (int) (height / 100f * y);
        insightParam.isFinish = true;
        list.get(ruleIndex).add(insightParam);
    }

    /**
     * Redraw trigger for callers, e.g. after loading points with addInvadeData, which does not
     * invalidate.
     */
    public void invaliViewdate() {
        invalidate();
    }


    /**
     * Returns the live list itself, so changes made by the caller show up in the view.
     */
    public List<List<InsightParam>> getAllPointList() {
        return list;
    }


    public void setMaxRegionNum(int maxRegionNum) {
        this.maxRegionNum = maxRegionNum;

    }

    public void setEdgeNum(int edgeNum) {
        this.edgeNum = edgeNum;
    }

    public void setInvadeUpdateUIListener(InvadeUpdateUIListener listener) {
        this.listener = listener;
    }

    /**
     * Lets the host show hint text; in this class only onDoubleTap calls it.
     */
    public interface InvadeUpdateUIListener {
        void onUpdateHint(String text);
    }
}
