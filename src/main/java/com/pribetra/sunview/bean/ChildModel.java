package com.pribetra.sunview.bean;

/**
 * One choice of a video parameter list (name shown, checked = the current value).
 */
public class ChildModel {
    private String name;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
