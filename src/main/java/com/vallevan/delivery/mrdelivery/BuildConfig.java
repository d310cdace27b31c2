package com.vallevan.delivery.mrdelivery;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.vallevan.delivery.mrdelivery";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "08.04.23";
  public static final int VERSION_CODE = 70;
}
