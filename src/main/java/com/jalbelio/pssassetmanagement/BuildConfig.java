package com.jalbelio.pssassetmanagement;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  // Field from the 'release' build type
  public static final String BUILD_TYPE = "release";
  public static final String APPLICATION_ID = "com.jalbelio.pssassetmanagement";
  public static final int VERSION_CODE = 11;
  public static final String VERSION_NAME = "2.1";
}
