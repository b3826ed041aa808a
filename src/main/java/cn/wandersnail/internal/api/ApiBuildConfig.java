/*
 * Fixed build flags for this package: debugging off, release build type.
 */
package cn.wandersnail.internal.api;

public final class ApiBuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "cn.wandersnail.internal.api";
  public static final String BUILD_TYPE = "release";
}
