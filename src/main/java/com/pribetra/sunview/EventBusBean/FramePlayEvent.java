/*
 * Carries no state, so receivers can only react to the type of the object.
 */
package com.pribetra.sunview.EventBusBean;

public class FramePlayEvent {

    public FramePlayEvent() {
    }
}
