/*
 * A touch-driven grid of equal cells, one child view per adapter item, on which the user marks
 * cells by tapping or dragging a rectangle. onLayout sizes and places each child from the row and
 * column counts, and paints it from its VideoGridViewBean select flag. During a gesture,
 * onTouchEvent collects the covered cells in selectChile and shows them with a pending highlight.
 * On release it toggles them together: if all were already selected they are cleared, otherwise
 * all are selected. getRegion then encodes the selection as a row-major bit string. The adapter
 * must be set before layout or touch, and its items must be VideoGridViewBean instances.
 */
package com.pribetra.sunview.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import com.pribetra.sunview.bean.VideoGridViewBean;
import com.pribetra.sunview.manager.ColorManager;
import com.pribetra.sunview.utils.UIUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 视频区域选择
 */
public class VideoGridView extends ViewGroup {
    private static final String TAG = "DraggableGridViewPager";
    /**
     * The default grid is 22 by 18, so a page holds 396 cells.
     */
    private static final int DEFAULT_COL_COUNT = 22;
    private static final int DEFAULT_ROW_COUNT = 18;

    private Adapter mAdapter;
    /**
     * 当前窗口的index
     */
    private int mCurItem;
    /**
     * 页面最大grid数量
     */
    private int mPageSize = DEFAULT_COL_COUNT * DEFAULT_ROW_COUNT;
    /**
     * 页面列数
     */
    private int mColCount = DEFAULT_COL_COUNT;
    /**
     * 页面行数
     */
    private int mRowCount = DEFAULT_ROW_COUNT;
    /**
     * 初始拖动坐标x
     */
    private float down_x = 0;
    /**
     * 初始拖动坐标y
     */
    private float down_y = 0;
    /**
     * 移动时坐标x
     */
    private float mov_x = 0;
    /**
     * 移动时坐标y
     */
    private float mov_y = 0;
    /**
     * 是否已记录页面的位置信息，布局变化也会触发onLayout
     */
    private boolean isLayout = false;
    /**
     * 拖动范围内X轴 最大值
     */
    private float max_x = 0;
    /**
     * 拖动范围内Y轴 最大值
     */
    private float max_y = 0;
    /**
     * 拖动范围内X轴 最小值
     */
    private float min_x = -1;
    /**
     * 拖动范围内Y轴 最小值
     */
    private float min_y = -1;
    /**
     * selectDrawable marks committed selections, while unSelectDrawable highlights cells inside an
     * unfinished drag.
     */
    private GradientDrawable unSelectDrawable;
    private GradientDrawable selectDrawable;
    /**
     * Holds the cell positions covered by the current gesture; each key maps to itself, and the
     * map is emptied on up or cancel.
     */
    private HashMap<Integer, Integer> selectChile = new HashMap<>();
    /**
     * The cell size in pixels, recomputed on each full layout pass and used by both coordinate
     * conversions.
     */
    private float mGridWidth;
    private float mGridHeight;
    private WeakReference<Context> contextWeakReference;
    /**
     * A single shared instance is returned by getRectByPosition, so each call overwrites the
     * previous result.
     */
    private RectF rect;

    public VideoGridView(Context context) {
        super(context);
        initDraggableGridViewPager();
    }

    public VideoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDraggableGridViewPager();
    }

    public VideoGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDraggableGridViewPager();
    }

    private void initDraggableGridViewPager() {

        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        setFocusable(true);
        setChildrenDrawingOrderEnabled(true);

        // Calls super directly so the padding is zero and the cell math can use the full width and
        // height.
        super.setPadding(0, 0, 0, 0);
        // All-zero radii give square corners; both drawables get a 1-pixel stroke in the text
        // colour.
        float[] radii = {0, 0, 0, 0, 0, 0, 0, 0};
        unSelectDrawable = UIUtils.getGradientDrawable(radii, Color.parseColor(ColorManager.getInstant().getColorInfo().getGray2()));
        unSelectDrawable.setStroke(1, Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));
        selectDrawable = UIUtils.getGradientDrawable(radii, Color.parseColor(ColorManager.getInstant().getColorInfo().getDanger()));
        selectDrawable.setStroke(1, Color.parseColor(ColorManager.getInstant().getColorInfo().getText1()));

    }

    /**
     * 获取布局列数
     */
    public int getColCount() {
        return mColCount;
    }

    /**
     * 设置布局列数，会导致请求布局
     */
    public void setColCount(int cCount) {
        // Clamping to at least 1 keeps the divisions by mColCount in getRectByPosition nonzero.
        if (cCount < 1) {
            cCount = 1;
        }
        mColCount = cCount;
        mPageSize = mColCount * mRowCount;
        // Without resetting isLayout, onLayout would return early and the children would keep
        // their old sizes.
        isLayout = false;
        requestLayout();
    }

    /**
     * 获取布局行数
     */
    public int getRowCount() {
        return mRowCount;
    }

    /**
     * 设置布局行数，会导致请求布局
     */
    public void setRowCount(int rCount) {
        if (rCount < 1) {
            rCount = 1;
        }
        mRowCount = rCount;
        mPageSize = mColCount * mRowCount;
        isLayout = false;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        // Children are measured and placed on the first layout pass and whenever the size,
        // adapter or grid dimensions change. Other passes return early.
        if (!isLayout || changed) {
            isLayout = true;
        } else {
            return;
        }
        int childCount = getChildCount();
        // For example, a width of 440 with 22 columns gives cells 20 pixels wide.
        mGridWidth = (float) getWidth() / mColCount;
        mGridHeight = (float) getHeight() / mRowCount;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            RectF childPos = getRectByPosition(i);
            child.measure(MeasureSpec.makeMeasureSpec((int) childPos.width(),
                    MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                    (int) childPos.height(), MeasureSpec.EXACTLY));
            child.layout((int) childPos.left, (int) childPos.top,
                    (int) childPos.right, (int) childPos.bottom);
            // Needs an adapter item at every child index, since the background is restored from
            // each bean's flag.
            if (((VideoGridViewBean) mAdapter.getItem(i)).getIsSelect()) {
                getChildAt(i).setBackground(selectDrawable);
            } else {
                getChildAt(i).setBackground(null);
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forces the next layout pass to reposition children for the new size.
        isLayout = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The view returns true for every action, so it keeps receiving the rest of the gesture.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            // Resets the drag bounding box, where -1 in the minimums means unset, and marks the
            // touched cell as pending.
            case MotionEvent.ACTION_DOWN:
                max_x = 0;
                max_y = 0;
                min_x = -1;
                min_y = -1;
                down_x = ev.getX();
                down_y = ev.getY();
                int pos = getPositionByXY((int) down_x, (int) down_y);
                if (pos != -1) {
                    selectChile.put(pos, pos);
                }
                break;
            // Toggle rule: allSelect stays true only when every pending cell is already selected,
            // and in that case all of them are cleared. Otherwise all of them are selected. When
            // nothing is pending, the second loop does nothing.
            case MotionEvent.ACTION_UP:
                boolean allSelect = true;
                for (int key : selectChile.keySet()) {
                    Integer item = selectChile.get(key);
                    if (item != -1) {
                        VideoGridViewBean gridBean = (VideoGridViewBean) mAdapter.getItem(item);
                        if (gridBean == null) {
                            allSelect = true;
                            break;
                        }
                        if (!gridBean.getIsSelect()) {
                            allSelect = false;
                            break;
                        }
                    } else {
                        allSelect = true;
                        break;
                    }
                }
                // Applies the toggle to both the bean and the background, so layout and getRegion
                // see the new state.
                for (int key : selectChile.keySet()) {
                    Integer item = selectChile.get(key);
                    View child = getChildAt(item);
                    if (!allSelect) {
                        ((VideoGridViewBean) mAdapter.getItem(key)).setSelect(true);
                        child.setBackground(selectDrawable);
                    } else {
                        ((VideoGridViewBean) mAdapter.getItem(key)).setSelect(false);
                        child.setBackground(null);
                    }
                }
                // The bounding box is left as it is here; the next down event resets it.
                down_x = 0;
                down_y = 0;
                mov_x = 0;
                mov_y = 0;
                selectChile.clear();
                break;
            case MotionEvent.ACTION_MOVE:
                mov_x = ev.getX();
                mov_y = ev.getY();
                // 移动不超过5像素视为抖动
                if (Math.abs(mov_x - down_x) > 5.0f || Math.abs(mov_y - down_y) > 5.0f) {
                    // temp_x1..temp_x2 and temp_y1..temp_y2 span from the down point to the
                    // current point in sorted order. For example, down (100,50) and move (30,120)
                    // give x 30..100 and y 50..120.
                    float temp_x1, temp_x2, temp_y1, temp_y2;
                    if (mov_x > down_x) {
                        temp_x1 = down_x;
                        // min and max only ever widen during a gesture. This keeps cells that the
                        // shrinking rectangle has just left in the scan, so their appearance can
                        // be restored.
                        if (temp_x1 < min_x || min_x == -1) {
                            min_x = temp_x1;
                        }
                        temp_x2 = mov_x;
                        if (temp_x2 > max_x) {
                            max_x = temp_x2;
                        }
                    } else {
                        temp_x2 = down_x;
                        temp_x1 = mov_x;
                        if (temp_x1 < min_x || min_x == -1) {
                            min_x = temp_x1;
                        }
                        if (temp_x2 > max_x) {
                            max_x = temp_x2;
                        }
                    }
                    if (mov_y > down_y) {
                        temp_y1 = down_y;
                        if (temp_y1 < min_y || min_y == -1) {
                            min_y = temp_y1;
                        }
                        temp_y2 = mov_y;
                        if (temp_y2 > max_y) {
                            max_y = temp_y2;
                        }
                    } else {
                        temp_y2 = down_y;
                        temp_y1 = mov_y;
                        if (temp_y1 < min_y || min_y == -1) {
                            min_y = temp_y1;
                        }
                        if (temp_y2 > max_y) {
                            max_y = temp_y2;
                        }
                    }
                    // Scans every index between the top-left and bottom-right corner cells in
                    // row-major order. This also covers cells in other columns, which the overlap
                    // test then rejects.
                    int min = getPositionByXY((int) min_x, (int) min_y);
                    int max = getPositionByXY((int) max_x, (int) max_y);
                    if (min != -1 && max != -1) {
                        for (int i = min; i <= max; i++) {
                            RectF rect = getRectByPosition(i);
                            float right = rect.right;
                            float bottom = rect.bottom;
                            float left = rect.left;
                            float top = rect.top;
                            VideoGridViewBean gridBean = (VideoGridViewBean) mAdapter.getItem(i);
                            // Since right is greater than left, this reduces to an overlap test:
                            // right >= x1, left <= x2, bottom >= y1 and top <= y2.
                            if ((right >= temp_x1 || left >= temp_x1) && (bottom >= temp_y1 || top >= temp_y1) && (right <= temp_x2 || left <= temp_x2) && (bottom <= temp_y2 || top <= temp_y2)) {
                                selectChile.put(i, i);
                                getChildAt(i).setBackground(unSelectDrawable);
                            } else {
                                // A cell that falls outside the rectangle leaves the pending set
                                // and gets back the background of its committed state.
                                selectChile.remove(i);
                                if (!gridBean.getIsSelect()) {
                                    getChildAt(i).setBackground(null);
                                } else {
                                    getChildAt(i).setBackground(selectDrawable);
                                }
                            }

                        }
                    }
                }
                break;
            // Discards the pending cells and repaints them from their bean flags, without changing
            // any selection.
            case MotionEvent.ACTION_CANCEL:
                for (int key : selectChile.keySet()) {
                    if (((VideoGridViewBean) mAdapter.getItem(key)).getIsSelect()) {
                        getChildAt(key).setBackground(selectDrawable);
                    } else {
                        getChildAt(key).setBackground(null);
                    }
                }
                down_x = 0;
                down_y = 0;
                mov_x = 0;
                mov_y = 0;
                selectChile.clear();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 设置adapter
     */
    public void setAdapter(Adapter adapter) {
        // Replacing an adapter removes the old children and resets the offset used by
        // getPositionByXY, as well as the scroll position.
        if (mAdapter != null) {
            removeAllViews();
            mCurItem = 0;
            scrollTo(0, 0);
        }
        mAdapter = adapter;
        isLayout = false;
        if (mAdapter != null) {
            for (int i = 0; i < mAdapter.getCount(); i++) {
                // Creates one child per item, passing no view to reuse, so all item views stay
                // attached at once.
                addView(mAdapter.getView(i, null, VideoGridView.this));
            }
        }
    }

    /**
     * 根据位置信息，返回该位置在x,y轴的范围
     */
    private RectF getRectByPosition(int position) {
        // For example, with 22 columns position 25 gives posX 3 and posY 1, so the rect starts at
        // 3 cell widths across and one cell height down. Each full page shifts the rect right by
        // the view width.
        int page = position / mPageSize;
        position = position % mPageSize;
        int posX = position % mColCount;
        int posY = position % mPageSize / mColCount;
        float itemLeft = getWidth() * page + posX * mGridWidth;
        float itemTop = posY * mGridHeight;
        if (rect == null) {
            rect = new RectF(itemLeft, itemTop, itemLeft + mGridWidth, itemTop + mGridHeight);
        } else {
            rect.set(itemLeft, itemTop, itemLeft + mGridWidth, itemTop + mGridHeight);
        }
        return rect;
    }

    /**
     * 根据XY坐标，返回该坐标对应的位置
     */
    private int getPositionByXY(int x, int y) {
        // The cast truncates toward zero, so an x between -1 and 0 still gives column 0. That is
        // why the range check below also tests x < 0 and y < 0.
        int col = (int) (x / mGridWidth);
        int row = (int) (y / mGridHeight);
        int position;
        if (x < 0 || x >= col * mGridWidth + mGridWidth || y < 0 || y >= row
                * mGridHeight + mGridHeight || col < 0 || col >= mColCount
                || row < 0 || row >= mRowCount) {
            position = -1;
        } else {
            // The result is also rejected when it has no child, which covers adapters with fewer
            // items than cells.
            position = mCurItem + row * mColCount + col;
            if (position < 0 || position >= getChildCount()) {
                position = -1;
            }
        }
        return position;
    }

    public void setContext(Context context) {
        contextWeakReference = new WeakReference<>(context);
    }


    public String getRegion() {
        int maxItem = -1;
        // Searches backward for the last selected cell. With no selection, maxItem stays -1 and
        // the result is an empty string.
        for (int i = mRowCount * mColCount - 1; i >= 0; i--) {
            VideoGridViewBean gridBean = (VideoGridViewBean) mAdapter.getItem(i);
            if (gridBean.getIsSelect()) {
                maxItem = i;
                break;
            }
        }
        String regionStr = "";
        // Writes one character per cell in row-major order: 1 if selected, 0 if not.
        for (int j = 0; j <= maxItem; j++) {
            VideoGridViewBean gridBean = (VideoGridViewBean) mAdapter.getItem(j);
            if (gridBean.getIsSelect()) {
                regionStr = regionStr + "1";
            } else {
                regionStr = regionStr + "0";
            }
        }
        // Pads with zeros to a whole multiple of 8. For example, if cells 2 and 9 are selected,
        // the 10 characters get 6 zeros added for 16 in total.
        int commonValue = (maxItem + 1) % 8;
        if (commonValue != 0) {
            int residueNum = 8 - commonValue;
            for (int j = 0; j < residueNum; j++) {
                regionStr = regionStr + "0";
            }
        }
        return regionStr;
    }

    public void clearRegion() {
        // Assumes at least rows times columns adapter items and children.
        for (int i = 0; i < mRowCount * mColCount; i++) {
            VideoGridViewBean gridBean = (VideoGridViewBean) mAdapter.getItem(i);
            gridBean.setSelect(false);
            getChildAt(i).setBackground(null);
        }
    }

    public void release() {
        // Only the children are removed; the adapter reference stays set.
        if (mAdapter != null) {
            removeAllViews();
        }
    }

}
