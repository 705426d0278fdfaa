package com.sollario.psreadersdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  // Fields from default config.
  public static final String BUILD_TYPE = "debug";
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String FLAVOR = "external";
  public static final String LIBRARY_PACKAGE_NAME = "com.sollario.psreadersdk";
}
