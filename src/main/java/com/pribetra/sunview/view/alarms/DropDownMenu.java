package com.pribetra.sunview.view.alarms;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribetra.sunview.manager.ColorManager;

import java.util.List;

/**
 * Filter bar of the alarm list: a row of tabs over the content. A tap on a tab drops its pop-up
 * view down over the content, behind which a dim mask covers the rest; a tap on the same tab or
 * closeMenu() folds it up again, a tap on the mask is reported to the MenuListListener (the host
 * restores its choices and closes the menu).
 * <p>
 * The tab row interleaves tabs and dividers, so tab i is child 2 * i of the row: changeTabMenuText
 * takes that child index (0, 2, 4 for three tabs).
 */
public class DropDownMenu extends LinearLayout {

    private static final String ARROW_DOWN = " \u25BE";
    private static final String ARROW_UP = " \u25B4";

    private final LinearLayout tabMenuView;
    private final View underLine;
    private FrameLayout containerView;
    private FrameLayout popupMenuViews;
    private View maskView;

    /**
     * Child index (in the tab row) of the open tab, -1 when all are closed.
     */
    private int currentTabPosition = -1;
    /**
     * Child indexes of the tabs shown in the selected colour (a filter is active).
     */
    private final SparseBooleanArray highlightedTabs = new SparseBooleanArray();
    private MenuListListener menuListListener;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setGravity(Gravity.CENTER_VERTICAL);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        underLine = new View(context);
        addView(underLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        applyColors();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Builds the tabs, their pop-ups (paired by position) and the content below them.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        if (tabTexts.size() != popupViews.size()) {
            throw new IllegalArgumentException("tabTexts.size() should be equal popupViews.size()");
        }
        tabMenuView.removeAllViews();
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts.get(i), i < tabTexts.size() - 1);
        }
        containerView.removeAllViews();
        containerView.addView(contentView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        maskView = new View(getContext());
        maskView.setOnClickListener(v -> {
            if (menuListListener != null) {
                menuListListener.onMaskViewClickListener();
            } else {
                closeMenu();
            }
        });
        maskView.setVisibility(GONE);
        containerView.addView(maskView, 1, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        containerView.addView(popupMenuViews, 2, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        for (View popup : popupViews) {
            if (popup.getParent() != null) {
                ((android.view.ViewGroup) popup.getParent()).removeView(popup);
            }
            popup.setVisibility(GONE);
            popupMenuViews.addView(popup, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        applyColors();
    }

    private void addTab(String text, boolean withDivider) {
        final TextView tab = new TextView(getContext());
        tab.setSingleLine();
        tab.setEllipsize(TextUtils.TruncateAt.END);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setText(text + ARROW_DOWN);
        tab.setTag(text);
        tab.setOnClickListener(v -> switchMenu(tab));
        tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
        if (withDivider) {
            View divider = new View(getContext());
            LayoutParams lp = new LayoutParams(1, dp(16));
            tabMenuView.addView(divider, lp);
        }
    }

    /**
     * Opens the pop-up of the tapped tab, or closes it when it is the open one.
     */
    private void switchMenu(View target) {
        for (int i = 0; i < tabMenuView.getChildCount(); i += 2) {
            if (tabMenuView.getChildAt(i) != target) {
                continue;
            }
            if (currentTabPosition == i) {
                closeMenu();
                return;
            }
            if (currentTabPosition != -1) {
                popupMenuViews.getChildAt(currentTabPosition / 2).setVisibility(GONE);
                setTabOpen(currentTabPosition, false);
            }
            popupMenuViews.setVisibility(VISIBLE);
            maskView.setVisibility(VISIBLE);
            popupMenuViews.getChildAt(i / 2).setVisibility(VISIBLE);
            currentTabPosition = i;
            setTabOpen(i, true);
            return;
        }
    }

    private void setTabOpen(int position, boolean open) {
        TextView tab = (TextView) tabMenuView.getChildAt(position);
        CharSequence text = tab.getTag() != null ? tab.getTag().toString() : "";
        tab.setText(text + (open ? ARROW_UP : ARROW_DOWN));
        tab.setTextColor(open || highlightedTabs.get(position) ? selectedColor() : normalColor());
    }

    /**
     * Folds up the open pop-up, if any.
     */
    public void closeMenu() {
        if (currentTabPosition != -1) {
            setTabOpen(currentTabPosition, false);
            popupMenuViews.getChildAt(currentTabPosition / 2).setVisibility(GONE);
            popupMenuViews.setVisibility(GONE);
            maskView.setVisibility(GONE);
            currentTabPosition = -1;
        }
    }

    public boolean isShowing() {
        return currentTabPosition != -1;
    }

    /**
     * Sets the text of the tab at this child index of the tab row; highlighted shows it in the
     * selected colour (a filter is active).
     */
    public void changeTabMenuText(int tabIndex, String text, boolean highlighted) {
        View child = tabMenuView.getChildAt(tabIndex);
        if (!(child instanceof TextView)) {
            return;
        }
        TextView tab = (TextView) child;
        tab.setTag(text);
        highlightedTabs.put(tabIndex, highlighted);
        setTabOpen(tabIndex, currentTabPosition == tabIndex);
    }

    /**
     * Reapplies the theme colours after a language or theme change; tab texts are set by the host
     * through changeTabMenuText.
     */
    public void updateLanguage() {
        applyColors();
        for (int i = 0; i < tabMenuView.getChildCount(); i += 2) {
            setTabOpen(i, currentTabPosition == i);
        }
        requestLayout();
    }

    private int normalColor() {
        return Color.parseColor(ColorManager.getInstant().getColorInfo().getColor_events_dropdownMenu_title());
    }

    private int selectedColor() {
        return Color.parseColor(ColorManager.getInstant().getColorInfo().getColor_events_dropdownMenu_title_sel());
    }

    private void applyColors() {
        tabMenuView.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getColor_events_dropdownMenu_bg()));
        underLine.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getDiv1()));
        for (int i = 1; i < tabMenuView.getChildCount(); i += 2) {
            tabMenuView.getChildAt(i).setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getDiv1()));
        }
        for (int i = 0; i < tabMenuView.getChildCount(); i += 2) {
            ((TextView) tabMenuView.getChildAt(i)).setTextColor(normalColor());
        }
        if (maskView != null) {
            maskView.setBackgroundColor(Color.parseColor(ColorManager.getInstant().getColorInfo().getMask()));
        }
    }

    public void setMenuListAdapter(MenuListListener listener) {
        this.menuListListener = listener;
    }

    public interface MenuListListener {
        void onMaskViewClickListener();
    }
}
