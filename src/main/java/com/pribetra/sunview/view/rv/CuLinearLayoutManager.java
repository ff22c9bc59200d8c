/*
 * LinearLayoutManager whose three constructors pass straight through to the parent. Its
 * onLayoutChildren override catches any Exception raised by the parent's layout pass, then logs it
 * and prints the stack trace instead of letting it propagate.
 */
package com.pribetra.sunview.view.rv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetra.sunview.utils.LogUtils;

public class CuLinearLayoutManager extends LinearLayoutManager {

    public CuLinearLayoutManager(Context context) {
        super(context);
    }

    public CuLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CuLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Because the exception is caught and not rethrown, callers of onLayoutChildren return
        // normally, while Errors, which are not Exceptions, still propagate.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            // 在RecyclerView正在滑动或布局时更新其Adapter数据（如添加、删除或更改项目）,这可能导致内部状态不一致
            LogUtils.e("在RecyclerView正在滑动或布局时更新其Adapter数据（如添加、删除或更改项目）,这可能导致内部状态不一致");
            e.printStackTrace();
        }
    }
}
