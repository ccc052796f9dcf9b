// Stand-in for the app-server plug-in: turns values of one type into what goes over the agent connection
package com.intellij.javaee.process.common;

import java.io.Serializable;

public abstract class TypeSerializer<T> {
  private final Class<T> myType;

  protected TypeSerializer(Class<T> type) {
    myType = type;
  }

  public Class<T> getType() {
    return myType;
  }

  public abstract Serializable serialize(T value) throws JavaeeProcessUtilException;
}
