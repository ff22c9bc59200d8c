/*
 * Wraps one int play state set in the constructor; it has no setter and no named values.
 */
package com.pribetra.sunview.EventBusBean;

public class LivePlayQualityEvent {

    private int playState;

    public LivePlayQualityEvent(int playState) {
        this.playState = playState;
    }

    public int getPlayState() {
        return playState;
    }
}
