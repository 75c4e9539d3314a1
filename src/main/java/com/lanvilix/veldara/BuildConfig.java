package com.lanvilix.veldara;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lanvilix.veldara";
  public static final String BUILD_TYPE = "release";
  public static final String YOUMENG_ID = "YOUR_UMENG_APP_KEY";
  public static final String WX_APP_ID = "YOUR_WX_APP_ID";
  public static final String WX_APP_SERCET = "YOUR_WX_APP_SECRET";
  public static final String YJYZ_KEY = "YOUR_YJYZ_KEY";
  public static final String YJYZ_SERCET = "YOUR_YJYZ_SECRET";
  public static final int OEM_APP_ID = 0;
  public static final int VERSION_CODE = 70228;
  public static final String VERSION_NAME = "7.2.28";
  public static final int IS_DOCTOR_VERSION = 0;
  public static final int SERVICE_INDEX = 0;
}
