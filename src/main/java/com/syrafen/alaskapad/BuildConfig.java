package com.syrafen.alaskapad;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.syrafen.alaskapad.debug";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.debug";
  public static final String HTTP_URL = "https://app-server.example/";
  public static final String IMG_PATH = "api/app/data/download/img?filename=";
}
