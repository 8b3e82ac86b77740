package com.prirarix.est.and;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.com.prirarix.rcor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "WeFun";
  public static final int VERSION_CODE = 2020020901;
  public static final String VERSION_NAME = "1.0.7";
  public static final int logLevel = 10;
  public static final boolean isLogToFile = true;
}
