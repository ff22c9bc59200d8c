/*
 * Wraps one public boolean set in the constructor; it has no getter, so it is read or changed
 * directly.
 */
package com.pribetra.sunview.EventBusBean;

public class PTZModeEvent {

	public boolean ptzModeOpen;

	public PTZModeEvent(boolean ptzModeOpen) {
		this.ptzModeOpen = ptzModeOpen;
	}
}
