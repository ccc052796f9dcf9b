// Stand-in for the IDE host: JDOMUtil
package com.intellij.openapi.util;

public class JDOMUtil {
  public static Object load(java.lang.String a0) {
    return null;
  }
}
