package com.rallevel.calculator;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.rallevel.calculator";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yingyongbao";
  public static final int VERSION_CODE = 53;
  public static final String VERSION_NAME = "1.0.52";
  public static final boolean ENABLE_OPTION_G = false;
  public static final boolean ENABLE_OPTION_H = false;
  public static final boolean ENABLE_OPTION_I = false;
}
