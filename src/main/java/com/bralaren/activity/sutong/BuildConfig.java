package com.bralaren.activity.sutong;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.bralaren.activity.sutong";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "app";
  public static final int VERSION_CODE = 214;
  public static final String VERSION_NAME = "2.0.0.0214";
  public static final boolean isTest = false;
  public static final boolean isApp = true;
}
