package com.obradex.rankgeawishbestbuy;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obradex.rankgeawishbestbuy";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.20";
  public static final int VERSION_CODE = 220;
}
