// Stand-in for the IDE host: SplashManagerKt
package com.intellij.platform.ide.bootstrap;

public class SplashManagerKt {
  public static void hideSplashBeforeShow(java.lang.Object a0) {
  }
  public static Object hideSplash() {
    return null;
  }
}
