/*
 * Checks that the color manager, once loaded from color.json, gives the brand color and resolves a
 * color value that names another key.
 */
package com.pribetra.sunview.manager;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;
import com.pribetra.sunview.bean.ColorInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ColorManagerTest {

    @Test
    public void colorJsonLoadsAndResolvesKeyReferences() {
        // Loads color.json through the Robolectric application before getColorInfo is read; both
        // assertions depend on this order.
        ColorManager.getInstant().initColor(RuntimeEnvironment.getApplication(), "color.json");
        ColorInfo colors = ColorManager.getInstant().getColorInfo();
        assertEquals("#1E88E5", colors.getBrand1());
        assertEquals("#E53935", colors.getColor_danger());   // "#Danger" copies the value of key Danger
    }
}
