// Stand-in for the IDE host: names of model elements.
package com.intellij.util.xml;

import java.lang.reflect.Method;
import java.util.Collection;

public final class ElementPresentationManager {
  /** The element's name: its getName() value (a string or a model value). */
  public static String getElementName(Object element) {
    try {
      Method method = element.getClass().getMethod("getName");
      method.setAccessible(true);
      Object name = method.invoke(element);
      return name instanceof GenericValue<?> value ? value.getStringValue() : name == null ? null : name.toString();
    }
    catch (ReflectiveOperationException e) {
      return null;
    }
  }

  public static <T> T findByName(Collection<T> collection, String name) {
    for (T t : collection) {
      if (name.equals(getElementName(t))) return t;
    }
    return null;
  }
}
