/*
 * Draws an on-screen joystick as a filled circle, four arrow bitmaps and a knob bitmap, and
 * reports the finger's direction to a listener. The constructor reads the colour and bitmap
 * resources from XML attributes, then waits for a layout with a height above 50 pixels before
 * initDrawRocker computes the centre, radii and arrow positions. Until that happens, onDraw draws
 * nothing and onTouchEvent ignores input. Touch events move the knob but keep it within a circle
 * of radius (background radius minus knob radius), using getRad and getXY. Move and lift events
 * use calculateDirection and countTriangleFun to build the listener callback, while a background
 * thread started on attach posts a redraw every 50 ms until detach.
 */
package com.pribetra.sunview.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.pribetra.sunview.R;

/**
 * 摇杆
 */
public class RockerView extends View {

    /**
     * 摇杆的背景
     */
    private int mBmpRockerBg;

    /**
     * 摇杆按钮和四个方向的图片
     */
    private Bitmap mBmpRockerBtn;
    private Bitmap mBmpRockerUP;
    private Bitmap mBmpRockerRight;
    private Bitmap mBmpRockerDown;
    private Bitmap mBmpRockerLeft;


    /**
     * 摇杆背景的圆心的xy坐标
     */
    private float mRockerBg_X;
    private float mRockerBg_Y;
    /**
     * 摇杆的xy坐标
     */
    private float mRockerBtn_X;
    private float mRockerBtn_Y;
    /**
     * 摇杆方向的4个箭头的xy坐标
     */
    private float mRockerUP_X;
    private float mRockerUP_Y;
    /**
     * Half the side, in pixels, of the square each arrow bitmap is drawn into; initDrawRocker sets
     * it to 20, so every arrow is drawn 40x40 pixels.
     */
    private float mRocker_R;
    private float mRockerLeft_X;
    private float mRockerLeft_Y;
    private float mRockerRight_X;
    private float mRockerRight_Y;
    private float mRockerDown_X;
    private float mRockerDown_Y;
    /**
     * 摇杆背景的半径,摇杆的半径
     */
    private float mRockerBg_R;
    /**
     * The knob centre may travel at most mRockerBg_R - mRockerBtn_R from the background centre,
     * which keeps the knob drawn inside the background circle.
     */
    private float mRockerBtn_R;

    /**
     * 摇杆背景的中心点，用于绘制摇杆方向小头
     */
    private PointF mCenterPoint;

    /**
     * 摇杆背景画笔
     */
    private Paint mPaintBg;

    /**
     * 线程
     */
    private Thread mThread;
    /**
     * Volatile because the UI thread writes it on attach and detach while the redraw thread reads
     * it in its loop.
     */
    private volatile boolean isLoop = true;

    int x = 0, y = 0;
    /**
     * True once any ACTION_MOVE has arrived since the last ACTION_DOWN; it decides whether lifting
     * the finger reports a tap direction.
     */
    private boolean isMove = false;
    /**
     * Last direction code sent to the listener, reset to -1 when the touch ends.
     */
    private int mDirection = -1;

    /**
     * Destination rectangle reused by onDraw for each bitmap, so no allocation happens per frame.
     */
    private Rect rect = new Rect();
    RockerChangeListener mRockerChangeListener = null;


    public RockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RockerView);
        // The -1 default, read as an ARGB int, is opaque white.
        mBmpRockerBg = array.getColor(R.styleable.RockerView_rockerBg, -1);
        Resources res = context.getResources();
        // Each bitmap comes from a resource ID attribute; the -1 default applies when the
        // attribute is not set.
        int rockerButton = array.getResourceId(R.styleable.RockerView_rockerbutton, -1);
        mBmpRockerBtn = BitmapFactory.decodeResource(res, rockerButton);

        int rockerTop = array.getResourceId(R.styleable.RockerView_rockerforeword, -1);
        mBmpRockerUP = BitmapFactory.decodeResource(res, rockerTop);
        int rockerRight = array.getResourceId(R.styleable.RockerView_rockerRight, -1);
        mBmpRockerRight = BitmapFactory.decodeResource(res, rockerRight);
        int rockerDown = array.getResourceId(R.styleable.RockerView_rockerDown, -1);
        mBmpRockerDown = BitmapFactory.decodeResource(res, rockerDown);
        int rockerLeft = array.getResourceId(R.styleable.RockerView_rockerLeft, -1);
        mBmpRockerLeft = BitmapFactory.decodeResource(res, rockerLeft);

        //获取View的宽高后初始化摇杆
        ViewTreeObserver vto = getViewTreeObserver();
        // Width and height are not known in the constructor, so setup waits for layout. The
        // listener runs on every layout until the height exceeds 50, then removes itself so the
        // geometry is computed only once.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getHeight() > 50) {
                    initDrawRocker();
                    //销毁监听动作
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        array.recycle();
    }

    /**
     * 内部类，摇杆的不同状态，监听
     */
    public interface RockerChangeListener {

        int Left = 1;
        int Top = 2;
        int Right = 3;
        int Bottom = 4;
        int Left_Top = 5;
        int Right_Top = 6;
        int Left_Bottom = 7;
        int Right_Bottom = 8;

        /**
         * 触摸摇杆停止时的采取的动作
         */
        void stop();

        /**
         * 触摸摇杆移动时方向的数值
         */
        void direction(int direction, double sinValue, double cosValue);
    }

    /**
     * Geometry example with view width W=400 and knob bitmap width b=100: scalRatio = 400/500 =
     * 0.8, the background radius is 200, the knob radius is 0.2*200 = 40, and the knob may travel
     * 160 pixels.
     */
    private void initDrawRocker() {
        //初始化摇杆背景中心点
        mCenterPoint = new PointF((this.getWidth() / 2), (this.getHeight() / 2));
        //摇杆背景圆的XY坐标
        mRockerBg_X = mCenterPoint.x;
        mRockerBg_Y = mCenterPoint.y;
        //设定摇杆背景颜色
        mPaintBg = new Paint();
        mPaintBg.setColor(mBmpRockerBg);

        //摇杆圆的XY坐标
        mRockerBtn_X = mCenterPoint.x;
        mRockerBtn_Y = mCenterPoint.y;
        //摇杆半径按View宽度与摇杆图片宽度的比例设定
        float scalRatio = (float) this.getWidth() / (this.getWidth() + mBmpRockerBtn.getWidth());
        mRockerBg_R = this.getWidth() / 2;
        mRockerBtn_R = (1 - scalRatio) * this.getWidth() / 2;

        //方向箭头距背景边缘20dp
        mRockerUP_X = mCenterPoint.x;
        // Arrow centres sit 20dp inside the background edge along each axis. The dp value is
        // converted to pixels and truncated to an int, so at density 2 with radius 200 each arrow
        // is 160 pixels from the centre.
        mRockerUP_Y = mCenterPoint.y - (mRockerBg_R - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));
        mRockerDown_X = mCenterPoint.x;
        mRockerDown_Y = mCenterPoint.y + (mRockerBg_R - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));

        mRockerLeft_X = mCenterPoint.x - (mRockerBg_R - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));
        mRockerLeft_Y = mCenterPoint.y;

        mRockerRight_X = mCenterPoint.x + (mRockerBg_R - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics()));
        mRockerRight_Y = mCenterPoint.y;
        mRocker_R = 20f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // mPaintBg stays null until initDrawRocker runs, so nothing is drawn before the first
        // qualifying layout.
        if (mPaintBg == null) return;
        //摇杆背景
        canvas.drawCircle(mRockerBg_X, mRockerBg_Y, mRockerBg_R, mPaintBg);
        //摇杆，按照矩形把摇杆图画上
        //复用rect，防止内存抖动
        rect.set((int)(mRockerBtn_X-mRockerBtn_R),(int)(mRockerBtn_Y-mRockerBtn_R),(int)(mRockerBtn_X+mRockerBtn_R),(int)(mRockerBtn_Y+mRockerBtn_R));
        canvas.drawBitmap(mBmpRockerBtn,null,rect,null);
        //摇杆方向的小头，按照矩形画上去
        rect.set((int)(mRockerUP_X-mRocker_R),(int)(mRockerUP_Y-mRocker_R),(int)(mRockerUP_X+mRocker_R),(int)(mRockerUP_Y+mRocker_R));
        canvas.drawBitmap(mBmpRockerUP,null,rect,null);
        rect.set((int)(mRockerDown_X-mRocker_R),(int)(mRockerDown_Y-mRocker_R),(int)(mRockerDown_X+mRocker_R),(int)(mRockerDown_Y+mRocker_R));
        canvas.drawBitmap(mBmpRockerDown,null,rect,null);

        rect.set((int)(mRockerLeft_X-mRocker_R),(int)(mRockerLeft_Y-mRocker_R),(int)(mRockerLeft_X+mRocker_R),(int)(mRockerLeft_Y+mRocker_R));
        canvas.drawBitmap(mBmpRockerLeft,null,rect,null);

        rect.set((int)(mRockerRight_X-mRocker_R),(int)(mRockerRight_Y-mRocker_R),(int)(mRockerRight_X+mRocker_R),(int)(mRockerRight_Y+mRocker_R));
        canvas.drawBitmap(mBmpRockerRight,null,rect,null);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reset to true because a previous detach set it false; otherwise a reattached view's new
        // thread would exit at once.
        isLoop = true;
        mThread = new Thread(() -> {
            while (isLoop) {
                //每50毫秒重绘一次摇杆
                postInvalidate();
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interrupt from onDetachedFromWindow wakes the sleep, and this break ends
                    // the thread straight away.
                    break;
                }
            }
        });
        mThread.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //当自定义view被移除时停止重绘线程
        isLoop = false;
        // The interrupt cuts the current sleep short. Clearing the reference lets the next attach
        // start a fresh thread.
        mThread.interrupt();
        mThread = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Before layout the gesture is still consumed, but it does nothing.
        if (mCenterPoint == null) return true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = (int) event.getX();
                y = (int) event.getY();
                isMove = false;
                // A touch on or beyond the travel radius puts the knob on that circle in the
                // finger's direction. For example, with centre (200,200) and travel 160, a touch
                // at (400,200) gives an angle of 0 and a knob at (360,200).
                if (Math.sqrt(Math.pow((mRockerBg_X - (int) event.getX()), 2) + Math.pow((mRockerBg_Y - (int) event.getY()), 2)) >= (mRockerBg_R - mRockerBtn_R)) {//触屏位置超出可活动范围
                    //让摇杆停在可活动范围的边缘
                    double Rad = getRad(mRockerBg_X, mRockerBg_Y, event.getX(), event.getY());
                    getXY(mRockerBg_X, mRockerBg_Y, (mRockerBg_R - mRockerBtn_R), Rad);
                } else {//触屏位置在可活动范围以内
                    mRockerBtn_X = (int) event.getX();
                    mRockerBtn_Y = (int) event.getY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                //把摇杆方向通知监听接口
                if (mRockerChangeListener != null) {
                    // Only moves more than 100 pixels from the centre are reported; inside this
                    // dead zone the knob still follows the finger but the listener hears nothing.
                    if (calculateDistance(mCenterPoint.x, mCenterPoint.y, event.getX(), event.getY()) > 100) {
                        int direction = calculateDirection(mCenterPoint.x, mCenterPoint.y, event.getX(), event.getY());
                        // Both values are absolute, so their signs are lost; the direction code
                        // carries the quadrant.
                        double sinValue = countTriangleFun(mCenterPoint.x, mCenterPoint.y, event.getX(), event.getY(), 0);
                        double cosValue = countTriangleFun(mCenterPoint.x, mCenterPoint.y, event.getX(), event.getY(), 1);
                        mDirection = direction;
                        mRockerChangeListener.direction(direction, sinValue, cosValue);
                    }
                }
                if (Math.sqrt(Math.pow((mRockerBg_X - (int) event.getX()), 2) + Math.pow((mRockerBg_Y - (int) event.getY()), 2)) >= (mRockerBg_R - mRockerBtn_R)) {//触屏位置超出可活动范围
                    //让摇杆停在可活动范围的边缘
                    double Rad = getRad(mRockerBg_X, mRockerBg_Y, event.getX(), event.getY());
                    getXY(mRockerBg_X, mRockerBg_Y, (mRockerBg_R - mRockerBtn_R), Rad);
                } else {//触屏位置在可活动范围以内（摇杆随着手指走）
                    mRockerBtn_X = (int) event.getX();
                    mRockerBtn_Y = (int) event.getY();
                }
                // Set after every move, including moves inside the dead zone, so a later lift
                // sends no tap direction.
                isMove = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                //未移动时按抬起位置通知一次方向
                if (!isMove && mRockerChangeListener != null) {
                    int direction = calculateDirection(mCenterPoint.x, mCenterPoint.y, event.getX(), event.getY());
                    double sinValue = countTriangleFun(mCenterPoint.x, mCenterPoint.y, event.getX(), event.getY(), 0);
                    double cosValue = countTriangleFun(mCenterPoint.x, mCenterPoint.y, event.getX(), event.getY(), 1);
                    mDirection = direction;
                    mRockerChangeListener.direction(direction, sinValue, cosValue);
                }
                //让摇杆返回中心点
                mRockerBtn_X = mCenterPoint.x;
                mRockerBtn_Y = mCenterPoint.y;
                if (mRockerChangeListener != null) {
                    mRockerChangeListener.stop();
                }
                mDirection = -1;
                isMove = false;
                break;
        }
        // Returning true for every action keeps the rest of the gesture's events coming to this
        // view.
        return true;
    }

    /**
     * 各种数学公式
     */
    private float calculateDistance(float startX, float startY, float endX, float endY) {
        float dx = endX - startX;
        float dy = endY - startY;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    // 计算角度并确定方向
    public int calculateDirection(float startX, float startY, float endX, float endY) {
        // 计算向量
        float dx = endX - startX;
        float dy = endY - startY;

        // 计算角度
        double angleInRadians = Math.atan2(dy, dx);

        // 将角度转换为度数
        double angleInDegrees = Math.toDegrees(angleInRadians);

        // 调整角度到0-360范围内
        if (angleInDegrees < 0) {
            angleInDegrees += 360;
        }

        // 确定方向（屏幕坐标系，y轴向下）
        if (angleInDegrees >= 337.5 || angleInDegrees < 22.5) {
            return RockerChangeListener.Right;
        } else if (angleInDegrees >= 22.5 && angleInDegrees < 67.5) {
            return RockerChangeListener.Right_Bottom;
        } else if (angleInDegrees >= 67.5 && angleInDegrees < 112.5) {
            return RockerChangeListener.Bottom;
        }else if (angleInDegrees >= 112.5 && angleInDegrees < 157.5) {
            return RockerChangeListener.Left_Bottom;
        }  else if (angleInDegrees >= 157.5 && angleInDegrees < 202.5) {
            return RockerChangeListener.Left;
        } else if (angleInDegrees >= 202.5 && angleInDegrees < 247.5) {
            return RockerChangeListener.Left_Top;
        }  else if (angleInDegrees >= 247.5 && angleInDegrees < 292.5) {
            return RockerChangeListener.Top;
        } else {
            return RockerChangeListener.Right_Top;
        }
    }
    /**
     * fun 0 returns |sin|, fun 1 returns |cos|, and any other value returns |tan|. For example,
     * dx=30, dy=-40 gives an angle of about 306.87°, so |sin| = 0.8 and |cos| = 0.6.
     */
    public double countTriangleFun(float rockerX, float rockerY,float touchX, float touchY,int fun) {
        // 计算相对于摇杆中心的向量
        float dx = touchX - rockerX;
        float dy = touchY - rockerY;

        // 计算摇杆触点与水平方向的夹角
        double angle = Math.toDegrees(Math.atan2(dy, dx));

        // 将角度标准化为0-360度
        if (angle < 0) {
            angle += 360;
        }

        // 将角度转换为弧度
        double angleRad = Math.toRadians(angle);
        if (fun==0){
            return Math.abs(Math.sin(angleRad));
        }else if (fun==1){
            return Math.abs(Math.cos(angleRad));
        }else {
            return Math.abs(Math.tan(angleRad));
        }

    }

    /**
     * acos returns 0 to π, and the result is negated when the second point is above the first,
     * giving a signed angle from -π to π in y-down screen terms that getXY uses directly. For
     * example, from (200,200) to (200,100) the cosine is 0, the angle becomes -π/2, and getXY with
     * radius 160 places the knob at (200,40).
     */
    public double getRad(float px1, float py1, float px2, float py2) {
        //两点的x、y值
        float x = px2 - px1;
        float y = py2 - py1;
        float hypotenuse = (float) Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
        //斜边长度
        float cos = x / hypotenuse;
        double rad = (float) Math.acos(cos);
        //求出弧度
        if (py2 < py1) {
            rad = -rad;
        }
        return rad;
    }

    /**
     * 根据圆心、半径和弧度计算摇杆的位置
     */
    public void getXY(float cx, float cy, float ro, double rad) {
        // The result goes straight into the knob position fields rather than being returned.
        double radius = ro;
        mRockerBtn_X = (float) (Math.cos(rad) * radius) + cx;
        mRockerBtn_Y = (float) (radius * Math.sin(rad)) + cy;
    }

    /**
     * The listener may be null; every callback site checks for null before calling it.
     */
    public void setRockerChangeListener(RockerChangeListener listener) {
        mRockerChangeListener = listener;
    }


}
