// Stand-in for the IDE host: the application's stored name/value settings. A value equal to the
// given default is not stored: the key is dropped.
package com.intellij.ide.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PropertiesComponent {
  private static final PropertiesComponent instance = new PropertiesComponent();
  private final Map<String, String> values = new ConcurrentHashMap<>();

  public static PropertiesComponent getInstance() {
    return instance;
  }

  public int getInt(String name, int defaultValue) {
    String value = values.get(name);
    return value == null ? defaultValue : Integer.parseInt(value);
  }

  public void setValue(String name, int value, int defaultValue) {
    if (value == defaultValue) values.remove(name);
    else values.put(name, String.valueOf(value));
  }
}
