// Stand-in for the IDE host: diagram library, an edge's holder of its routing context; it hands out the one ContextRegistry
package app.routing;

import java.lang.reflect.Constructor;

public class ContextHolder {
  private static Object registry;

  private RoutingContext context;

  /** The one ContextRegistry, made by reflection: its class is built in a later part. */
  @SuppressWarnings("unchecked")
  public static synchronized <T> T getContextRegistry() {
    if (registry == null) {
      try {
        Constructor<?> constructor = Class.forName("app.routing.ContextRegistry").getDeclaredConstructor();
        constructor.setAccessible(true);
        registry = constructor.newInstance();
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }
    return (T) registry;
  }

  static RoutingContext getContext(ContextHolder holder) {
    return holder.context;
  }

  static void setContext(ContextHolder holder, RoutingContext context) {
    holder.context = context;
  }

  public void detach() {
  }
}
