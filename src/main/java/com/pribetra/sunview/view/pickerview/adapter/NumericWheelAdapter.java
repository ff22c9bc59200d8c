/*
 * Lists consecutive integers for a wheel: position i shows minValue + i, so the range 1 to 12
 * gives 12 items and index 11 is 12.
 */
package com.pribetra.sunview.view.pickerview.adapter;

import com.pribetra.sunview.view.wheelview.adapter.WheelAdapter;

/**
 * The whole numbers from minValue to maxValue, both included, as wheel items.
 */
public class NumericWheelAdapter implements WheelAdapter<Integer> {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public Integer getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return minValue + index;
        }
        return 0;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public int indexOf(Integer o) {
        try {
            // The inverse of getItem, without a range check; only a null argument, which fails to
            // unbox, yields -1.
            return o - minValue;
        } catch (Exception e) {
            return -1;
        }
    }

    public int getMinValue() {
        return minValue;
    }
}
