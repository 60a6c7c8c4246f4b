package com.alnevel.player;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alnevel.player";
  public static final String BUILD_TYPE = "release";
  public static final String GIT_BRANCH = "";
  public static final int VERSION_CODE = 410;
  public static final String VERSION_NAME = "1.31";
}
