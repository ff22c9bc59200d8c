/*
 * Wraps one boolean fixed at construction; with no setter, the flag can't change afterwards.
 */
package com.pribetra.sunview.EventBusBean;

public class AllVideoPlayStateEvent {

	private boolean allStop;

	public AllVideoPlayStateEvent(boolean allStop) {
		this.allStop = allStop;
	}

	public boolean isAllStop() {
		return allStop;
	}
}
