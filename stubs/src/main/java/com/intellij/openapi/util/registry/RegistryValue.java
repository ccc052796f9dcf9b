// Stand-in for the IDE host: one registry key and the value set for it
package com.intellij.openapi.util.registry;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;

import java.awt.Color;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RegistryValue {
  private volatile String myValue;
  private final List<RegistryValueListener> myListeners = new CopyOnWriteArrayList<>();

  RegistryValue(String value) {
    myValue = value;
  }

  public boolean asBoolean() {
    return Boolean.parseBoolean(myValue);
  }

  public String asString() {
    return myValue;
  }

  public void setValue(boolean value) {
    setValue(String.valueOf(value));
  }

  public void setValue(String value) {
    myValue = value;
    for (RegistryValueListener listener : myListeners) listener.afterValueChanged(this);
  }

  /** Calls [listener] after each change of the value until [parentDisposable] is disposed. */
  public void addListener(RegistryValueListener listener, Disposable parentDisposable) {
    myListeners.add(listener);
    Disposer.register(parentDisposable, () -> myListeners.remove(listener));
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
  public Color asColor(Color defaultValue) {
    String text = myValue.trim();
    if (text.startsWith("#")) text = text.substring(1);
    try {
      return new Color(Integer.parseInt(text, 16));
    }
    catch (NumberFormatException e) {
      return defaultValue;
    }
  }
}
