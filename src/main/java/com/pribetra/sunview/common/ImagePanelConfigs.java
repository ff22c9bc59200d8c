/*
 * Numbers the four image adjustment modes (brightness, contrast, saturation and acuteness) as the
 * distinct ints 1 to 4.
 */
package com.pribetra.sunview.common;

/**
 * 图像调节工具所用的调节类型.
 */
public class ImagePanelConfigs {

  public static final int MODE_BRIGHTNESS = 1;
  public static final int MODE_CONTRAST = 2;
  public static final int MODE_SATURATION = 3;
  public static final int MODE_ACUTENESS = 4;
}
