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

  private final java.util.List<RegistryValueListener> myListeners = new java.util.concurrent.CopyOnWriteArrayList<>();

  public void setValue(boolean value) {
    setValue(String.valueOf(value));
  }

  public void setValue(String value) {
    myValue = value;
    for (RegistryValueListener listener : myListeners) listener.afterValueChanged(this);
  }

  /** Calls [listener] after each change of the value until [parentDisposable] is disposed. */
  public void addListener(RegistryValueListener listener, com.intellij.openapi.Disposable parentDisposable) {
    myListeners.add(listener);
    com.intellij.openapi.util.Disposer.register(parentDisposable, () -> myListeners.remove(listener));
  }

  /** The value as a number; 0 when it is not one. */
  public int asInteger() {
    try {
      return Integer.parseInt(myValue.trim());
    }
    catch (NumberFormatException e) {
      return 0;
    }
  }

  /** The value as a colour given as hex RGB ("ff00ff" or "#ff00ff"); [defaultValue] when it is not one. */
  public java.awt.Color asColor(java.awt.Color defaultValue) {
    String text = myValue == null ? "" : myValue.trim();
    if (text.startsWith("#")) text = text.substring(1);
    try {
      return new java.awt.Color(Integer.parseInt(text, 16));
    }
    catch (NumberFormatException e) {
      return defaultValue;
    }
  }
}
