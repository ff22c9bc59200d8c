/*
 * Tracks one grid cell's selection state and a sequence number, with selection false and sequence
 * -1 until set.
 */
package com.pribetra.sunview.bean;

public class VideoGridViewBean {
    boolean isSelect = false;
    int sequence = -1;

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getSequence() {
        return sequence;
    }
}
