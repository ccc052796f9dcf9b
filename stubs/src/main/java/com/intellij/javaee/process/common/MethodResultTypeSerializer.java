// Stand-in for the app-server plug-in: serializes method results of one type as text
package com.intellij.javaee.process.common;

import java.io.Serializable;

public abstract class MethodResultTypeSerializer<T> extends TypeSerializer<T> {
  protected MethodResultTypeSerializer(Class<T> type) {
    super(type);
  }

  @Override
  public Serializable serialize(T value) throws JavaeeProcessUtilException {
    return doSerializeResult(value);
  }

  protected abstract String doSerializeResult(T methodResult) throws JavaeeProcessUtilException;
}
