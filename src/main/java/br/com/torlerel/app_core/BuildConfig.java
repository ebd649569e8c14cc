package br.com.torlerel.app_core;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "br.com.torlerel.app_core";

  public static final String BUILD_TYPE = "release";

  public static final String BASE_URL = "https://app.example/api/";
}
