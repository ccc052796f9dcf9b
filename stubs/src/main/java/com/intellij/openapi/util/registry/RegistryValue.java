// Stand-in for the IDE host: one registry key and the value set for it
package com.intellij.openapi.util.registry;

public class RegistryValue {
  private final String myKey;
  private volatile String myValue;

  RegistryValue(String key, String defaultValue) {
    myKey = key;
    myValue = defaultValue;
  }

  public String getKey() {
    return myKey;
  }

  public boolean asBoolean() {
    return Boolean.parseBoolean(myValue);
  }

  public String asString() {
    return myValue;
  }

  public void setValue(boolean value) {
    myValue = String.valueOf(value);
  }

  public void setValue(String value) {
    myValue = value;
  }
}
