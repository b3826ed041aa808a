package cn.galrarex.netdebugger;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "cn.galrarex.netdebugger";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tencent";
  public static final int VERSION_CODE = 36;
  public static final String VERSION_NAME = "1.3.4";
  public static final int FLAVOR_CODE = 1;
}
