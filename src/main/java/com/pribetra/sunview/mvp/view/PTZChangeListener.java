/*
 * Receives PTZ movement as a direction angle plus x, y and z values, and a stop call.
 */
package com.pribetra.sunview.mvp.view;

public interface PTZChangeListener {

    void movePTZ (double directionAngle, double x, double y, double z);

    void stopPTZ ();
}
