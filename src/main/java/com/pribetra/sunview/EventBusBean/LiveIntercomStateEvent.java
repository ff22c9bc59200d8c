/*
 * Carries an intercom notification whose kind, INTERCOM_EVENT_STATE or INTERCOM_EVENT_ENABLE, is
 * fixed at construction. The state and enable values are filled in afterwards through setters. The
 * three constant groups reuse the values 0 and 1, so a value only means something together with
 * the field it was read from.
 */
package com.pribetra.sunview.EventBusBean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LiveIntercomStateEvent {

    public static final int INTERCOM_EVENT_STATE = 0x00000000;
    public static final int INTERCOM_EVENT_ENABLE = 0x00000001;

    public static final int INTERCOM_STATE_CLOSE = 0x00000000;
    public static final int INTERCOM_STATE_OPEN = 0x00000001;

    public static final int INTERCOM_STATE_ENABLE_FALSE = 0x00000000;
    public static final int INTERCOM_STATE_ENABLE_TRUE = 0x00000001;

    @IntercomEvent
    private int intercomEvent;
    @IntercomState
    private int intercomState;
    @IntercomEnableState
    private int intercomEnableState;


    /**
     * Only the event kind is set here. intercomState and intercomEnableState stay 0, which reads
     * as INTERCOM_STATE_CLOSE and INTERCOM_STATE_ENABLE_FALSE until a setter is called.
     */
    public LiveIntercomStateEvent(@IntercomEvent int intercomEvent) {
        this.intercomEvent = intercomEvent;
    }

    public int getIntercomEvent() {
        return intercomEvent;
    }

    @IntercomState
    public int getIntercomState() {
        return intercomState;
    }

    public void setIntercomState(@IntercomState int intercomState) {
        this.intercomState = intercomState;
    }


    @IntercomEnableState
    public int getIntercomEnableState() {
        return intercomEnableState;
    }

    public void setIntercomEnableState(@IntercomEnableState int intercomEnableState) {
        this.intercomEnableState = intercomEnableState;
    }

    @IntDef({INTERCOM_STATE_CLOSE, INTERCOM_STATE_OPEN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface IntercomState {
    }

    @IntDef({INTERCOM_STATE_ENABLE_FALSE, INTERCOM_STATE_ENABLE_TRUE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface IntercomEnableState {
    }

    @IntDef({INTERCOM_EVENT_STATE, INTERCOM_EVENT_ENABLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface IntercomEvent {
    }

}
