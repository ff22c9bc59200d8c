/*
 * Carries one event type whose only defined value is EVENT_IMAGE_CLOSE (1).
 */
package com.pribetra.sunview.EventBusBean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用于通知LIVE 关闭图片浏览
 */

public class LiveImageEvent {

    public static final int EVENT_IMAGE_CLOSE = 0x00000001;

    /**
     * Public and mutable, so reading the field directly gives the same value as the getter,
     * including any later writes.
     */
    @LiveImage
    public int eventType;


    public LiveImageEvent(@LiveImage int eventType) {
        this.eventType = eventType;
    }


    @IntDef({EVENT_IMAGE_CLOSE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LiveImage {
    }

    @LiveImage
    public int getEventType() {
        return eventType;
    }

}
