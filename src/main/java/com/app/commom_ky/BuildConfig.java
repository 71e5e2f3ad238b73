package com.app.commom_ky;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String BUILD_DATE = "1029";
  public static final String COMPANY = "sky_";
  public static final String RootURL = "https://sdk2022.example";
  public static final String SDK_VERSION = "3.0.0";
  public static final String LIBRARY_PACKAGE_NAME = "com.app.commom_ky";
}
