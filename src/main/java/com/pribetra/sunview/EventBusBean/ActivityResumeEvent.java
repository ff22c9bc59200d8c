/*
 * An empty marker object with no fields, so a receiver can only act on its type.
 */
package com.pribetra.sunview.EventBusBean;

public class ActivityResumeEvent {

    public ActivityResumeEvent() {
    }
}
