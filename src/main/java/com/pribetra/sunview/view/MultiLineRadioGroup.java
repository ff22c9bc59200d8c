package com.pribetra.sunview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;

import java.util.ArrayList;
import java.util.List;

/**
 * RadioGroup whose buttons may sit in nested rows (LinearLayouts inside the group). All buttons
 * at any depth form one group: checking one unchecks the others and reports the id to the
 * listener as onCheckedChanged(group, id).
 */
public class MultiLineRadioGroup extends RadioGroup {

    private final List<RadioButton> mButtons = new ArrayList<>();
    private OnCheckedChangeListener mListener;
    private int mCheckedId = View.NO_ID;
    /**
     * Set while checkButtonChecked updates the buttons, so their own callbacks do not re-enter.
     */
    private boolean mProtectFromCheckedChange = false;

    public MultiLineRadioGroup(Context context) {
        super(context);
    }

    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        collectButtons(child);
    }

    private void collectButtons(View view) {
        if (view instanceof RadioButton) {
            final RadioButton button = (RadioButton) view;
            mButtons.add(button);
            if (button.isChecked()) {
                mCheckedId = button.getId();
            }
            button.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked && !mProtectFromCheckedChange) {
                    checkButtonChecked(buttonView.getId());
                }
            });
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectButtons(group.getChildAt(i));
            }
        }
    }

    /**
     * Checks the button with this id, unchecks every other one and notifies the listener; as
     * RadioGroup.check, checking the button already checked changes nothing and tells no one.
     */
    public void checkButtonChecked(@IdRes int id) {
        if (id == mCheckedId) {
            return;
        }
        mProtectFromCheckedChange = true;
        for (RadioButton button : mButtons) {
            button.setChecked(button.getId() == id);
        }
        mProtectFromCheckedChange = false;
        mCheckedId = id;
        if (mListener != null) {
            mListener.onCheckedChanged(this, id);
        }
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public int getCheckedRadioButtonId() {
        return mCheckedId;
    }
}
