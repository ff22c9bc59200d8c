/*
 * Receives brightness, contrast, saturation and sharpness values once a presenter has fetched
 * them.
 */
package com.pribetra.sunview.mvp.view;

public interface ImageAdjustmentActivityInterface {

    void getImageAdjustmentsuccess(int brightness, int contrast, int saturation, int sharpness);
}
