package com.Telsalor.background;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.Telsalor.background";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1055;
  public static final String VERSION_NAME = "4.0.background";
}
