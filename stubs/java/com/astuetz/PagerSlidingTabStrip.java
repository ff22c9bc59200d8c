// Stand-in for the modified PagerSlidingTabStrip (the served 1.0.1 lacks these members and is pre-AndroidX): a row of the ViewPager's page titles over androidx ViewPager, with a cloud/local drop-down on the current tab.
package com.astuetz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class PagerSlidingTabStrip extends HorizontalScrollView {

    public interface OnTitleClickListener {
        /** A tab was tapped, before the pager turns to it. */
        void onTitleClick(int position);

        /** The drop-down of the current tab chose cloud (true) or local (false). */
        void onTitleClickShowCloud(boolean isShowCloud);
    }

    private static final int TEXT_COLOR = 0xFF666666;
    private static final int SELECTED_TEXT_COLOR = 0xFF1E90FF;

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final int indicatorHeight;
    private ViewPager pager;
    private int curPosition;
    private boolean showCloudAndLocal;
    private OnTitleClickListener listener;
    private PopupWindow drop;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        // The attributes go only to HorizontalScrollView; the library's own styled attributes,
        // such as indicator color and height, are not read here, so the colors and the 3 dp
        // indicator are fixed.
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(3);
        indicatorPaint.setColor(SELECTED_TEXT_COLOR);
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        // Only page selection is followed, so the indicator jumps to the new tab; in the library
        // it slides with the page through onPageScrolled.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurPosition(position);
            }
        });
        notifyDataSetChanged();
    }

    /** Builds the tabs again from the pager's page titles. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // A pager without an adapter fails here with a NullPointerException, whereas the library's
        // setViewPager checks first and throws IllegalStateException.
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setPadding(dp(12), 0, dp(12), 0);
            tab.setOnClickListener(v -> onTabClick(position, v));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabStyles();
    }

    public void setCurPosition(int position) {
        curPosition = position;
        updateTabStyles();
    }

    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener) {
        listener = onTitleClickListener;
    }

    /** Whether tapping the current tab opens its cloud/local drop-down. */
    public void setIsShowCloudAndLocal(boolean isShowCloudAndLocal) {
        showCloudAndLocal = isShowCloudAndLocal;
        if (!isShowCloudAndLocal) {
            hideDrop();
        }
    }

    public void hideDrop() {
        if (drop != null) {
            drop.dismiss();
            drop = null;
        }
    }

    private void onTabClick(int position, View tab) {
        if (position == curPosition && showCloudAndLocal) {
            showDrop(tab);
            return;
        }
        hideDrop();
        if (listener != null) {
            listener.onTitleClick(position);
        }
        pager.setCurrentItem(position);
        setCurPosition(position);
    }

    private void showDrop(View anchor) {
        hideDrop();
        LinearLayout choices = new LinearLayout(getContext());
        choices.setOrientation(LinearLayout.VERTICAL);
        choices.setBackgroundColor(Color.WHITE);
        choices.addView(choice("Cloud", true));
        choices.addView(choice("Local", false));
        drop = new PopupWindow(choices, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        drop.showAsDropDown(anchor);
    }

    private TextView choice(String text, boolean cloud) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, dp(10), 0, dp(10));
        view.setOnClickListener(v -> {
            hideDrop();
            if (listener != null) {
                listener.onTitleClickShowCloud(cloud);
            }
        });
        return view;
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == curPosition ? SELECTED_TEXT_COLOR : TEXT_COLOR);
        }
        View current = tabsContainer.getChildAt(curPosition);
        if (current != null) {
            smoothScrollTo(current.getLeft(), 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = tabsContainer.getChildAt(curPosition);
        if (current != null) {
            canvas.drawRect(current.getLeft(), getHeight() - indicatorHeight, current.getRight(), getHeight(), indicatorPaint);
        }
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
