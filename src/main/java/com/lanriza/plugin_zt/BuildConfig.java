package com.lanriza.plugin_zt;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.malartsjourney.gp.vn";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1730266205;
  public static final String VERSION_NAME = "1.2.8";
}
