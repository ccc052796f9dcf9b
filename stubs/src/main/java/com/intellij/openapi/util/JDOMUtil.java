// Stand-in for the IDE host: JDOMUtil
package com.intellij.openapi.util;

public class JDOMUtil {
  public static org.jdom.Element load(java.lang.String a0) {
    return null;
  }
}
