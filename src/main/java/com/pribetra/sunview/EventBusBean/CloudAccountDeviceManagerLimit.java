/*
 * Wraps a single boolean that is set once in the constructor and only read afterwards through
 * isShowUserDevMan.
 */
package com.pribetra.sunview.EventBusBean;

public class CloudAccountDeviceManagerLimit {

	private boolean showUserDevMan;

	public CloudAccountDeviceManagerLimit(boolean showUserDevMan) {
		this.showUserDevMan = showUserDevMan;
	}

	public boolean isShowUserDevMan() {
		return showUserDevMan;
	}
}
