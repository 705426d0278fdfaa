package com.lanviro;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.media24.netwerk24";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "netwerk24";
  public static final int VERSION_CODE = 2024120607;
  public static final String VERSION_NAME = "4.57.2024120607";
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = false;
  public static final boolean IS_HERMES_ENABLED = true;
}
