// Stand-in for the IDE host: the messages of the XML model support.
package com.intellij.util.xml;

import java.util.Map;

public final class XmlDomBundle {
  private static final Map<String, String> MESSAGES = Map.of(
    "dom.inspections.invalid.value.quotation", "Invalid value quotation");

  public static String message(String key, Object... params) {
    return MESSAGES.getOrDefault(key, key);
  }
}
