// Stand-in for the app-server plug-in: the registered serializers of method parameters and results
package com.intellij.javaee.process.common;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MethodParamSerializer {
  private final List<TypeSerializer<?>> myTypes = new CopyOnWriteArrayList<>();

  public void addType(TypeSerializer<?> serializer) {
    myTypes.add(serializer);
  }

  /** A parameter goes through the first registered parameter serializer of its type, else as it is. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public Serializable serializeParam(Object value) throws JavaeeProcessUtilException {
    if (value == null) return null;
    for (TypeSerializer type : myTypes) {
      if (!(type instanceof MethodResultTypeSerializer) && type.getType().isInstance(value)) {
        return type.serialize(value);
      }
    }
    if (value instanceof Serializable serializable) return serializable;
    throw new JavaeeProcessUtilException("Cannot pass " + value.getClass().getName() + " to the agent process");
  }
}
