/*
 * Holds a single encoder level integer, 0 until set, behind one getter and setter.
 */
package com.pribetra.sunview.bean;

public class EncodeLevelList {
    private int encoder_level;

    public void setEncoder_level(int encoder_level) {
        this.encoder_level = encoder_level;
    }

    public int getEncoder_level() {
        return this.encoder_level;
    }
}
