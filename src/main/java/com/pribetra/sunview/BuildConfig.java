package com.pribetra.sunview;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pribetra.sunview";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "online";
  public static final int VERSION_CODE = 20250919;
  public static final String VERSION_NAME = "2.0.502";
  public static final String BuildDateNumber = "20250919";
  public static final String APP_NAME = "SunView";
  public static final String PUSH_ID = "_1000";
}
