/*
 * Compile-time build constants; as static final primitives and strings they are inlined into the
 * code that reads them.
 */
package com.ixlalin.meta;

public final class BuildInfo {

  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixlalin.meta";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 2;
  public static final String VERSION_NAME = "1.1";
}
