package com.pribetra.sunview.utils;

import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.Surface;

/**
 * Turns rotation vector sensor events into the 4x4 rotation matrix of the panoramic view.
 */
public class SensorUtils {
    private static final float[] sRotationMatrix = new float[16];

    /**
     * Writes the phone's rotation into output (16 floats), in the axes of the screen as it is turned
     * (displayRotation is a Surface.ROTATION_* value).
     */
    public static synchronized void sensorRotationVectorToMatrix(SensorEvent event, int displayRotation, float[] output) {
        float[] values = event.values;
        // Some phones report more than the 4 values getRotationMatrixFromVector accepts.
        if (values.length > 4) {
            values = new float[]{values[0], values[1], values[2], values[3]};
        }
        SensorManager.getRotationMatrixFromVector(sRotationMatrix, values);
        switch (displayRotation) {
            case Surface.ROTATION_90:
                SensorManager.remapCoordinateSystem(sRotationMatrix, SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X, output);
                break;
            case Surface.ROTATION_180:
                SensorManager.remapCoordinateSystem(sRotationMatrix, SensorManager.AXIS_MINUS_X, SensorManager.AXIS_MINUS_Y, output);
                break;
            case Surface.ROTATION_270:
                SensorManager.remapCoordinateSystem(sRotationMatrix, SensorManager.AXIS_MINUS_Y, SensorManager.AXIS_X, output);
                break;
            default:
                SensorManager.remapCoordinateSystem(sRotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Y, output);
                break;
        }
    }
}
