// Stand-in for the IDE host (JAM support): its messages.
package com.intellij.jam;

import java.text.MessageFormat;
import java.util.Map;

public final class JavaJamBundle {
  private static final Map<String, String> messages = Map.of("unnamed.element.presentable.name", "<unnamed>");

  public static String message(String key, Object... params) {
    return MessageFormat.format(messages.getOrDefault(key, key), params);
  }
}
