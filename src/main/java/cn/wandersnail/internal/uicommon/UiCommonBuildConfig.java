/*
 * Compile-time constants for this library: debug off, its package name, and the release build
 * type.
 */
package cn.wandersnail.internal.uicommon;

public final class UiCommonBuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "cn.wandersnail.internal.uicommon";
  public static final String BUILD_TYPE = "release";
}
