package com.intellij.javaee.oss.agent;

import com.intellij.javaee.process.JavaeeProcessObjectBase;
import com.intellij.javaee.process.common.ListenerReference;
import com.intellij.javaee.process.common.TypeSerializer;
import java.io.Serializable;

/**
 * Passes a listener parameter to the agent process as a reference, so the agent's calls on it come back to the local object.
 */
public class MethodListenerParamSerializer<T> extends TypeSerializer<T> {
  private final JavaeeProcessObjectBase<?> myOwner;

  public MethodListenerParamSerializer(JavaeeProcessObjectBase<?> owner, Class<T> listenerClass) {
    super(listenerClass);
    myOwner = owner;
  }

  @Override
  public Serializable serialize(T listener) {
    return new ListenerReference(myOwner.registerListener(listener), getType().getName());
  }
}
