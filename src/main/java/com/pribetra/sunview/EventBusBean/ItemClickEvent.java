package com.pribetra.sunview.EventBusBean;

/**
 * Posted when an item of the video screen is clicked, so the open PTZ preset panels can react.
 * Carries no data.
 */
public class ItemClickEvent {
}
