/*
 * Mutable record of one screen choice: whether it is selected, a screen number and a text label.
 */
package com.pribetra.sunview.bean.video;

public class VideoScreen  {
    private boolean isSelect;
    private int screen;
    private String ttfScreen;

    /**
     * Starts unselected with screen 1 and empty label text.
     */
    public VideoScreen() {
        isSelect = false;
        screen = 1;
        ttfScreen = "";
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getScreen() {
        return screen;
    }

    public void setScreen(int screen) {
        this.screen = screen;
    }

    public String getTtfScreen() {
        return ttfScreen;
    }

    public void setTtfScreen(String ttfScreen) {
        this.ttfScreen = ttfScreen;
    }
}
