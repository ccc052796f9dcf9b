// Stand-in for the IDE host: the registry of advanced settings; a key reads the value set for it (system
// property of the same name as the default, else false)
package com.intellij.openapi.util.registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Registry {
  private static final Map<String, RegistryValue> VALUES = new ConcurrentHashMap<>();

  private Registry() {
  }

  public static RegistryValue get(String key) {
    return VALUES.computeIfAbsent(key, k -> new RegistryValue(System.getProperty(k, "false")));
  }

  public static boolean is(String key) {
    return get(key).asBoolean();
  }

  public static boolean is(String key, boolean defaultValue) {
    RegistryValue value = VALUES.get(key);
    return value == null ? Boolean.parseBoolean(System.getProperty(key, String.valueOf(defaultValue))) : value.asBoolean();
  }

  public static String stringValue(String key) {
    return get(key).asString();
  }

  /** The key's value as a number within [min, max]; the default when no value is set. */
  public static int intValue(String key, int defaultValue, int min, int max) {
    RegistryValue value = VALUES.get(key);
    String text = value == null ? System.getProperty(key) : value.asString();
    int result = defaultValue;
    if (text != null) {
      try {
        result = Integer.parseInt(text.trim());
      }
      catch (NumberFormatException ignored) {
      }
    }
    return Math.max(min, Math.min(max, result));
  }
}
