// Stand-in for the IDE host: JDOMUtil
package com.intellij.openapi.util;

import org.jdom.Element;

public class JDOMUtil {
  public static Element load(String xml) {
    return null;
  }
}
