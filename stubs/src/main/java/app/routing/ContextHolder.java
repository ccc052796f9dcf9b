// Stand-in for the IDE host: diagram library, an edge's holder of its routing context; it hands out the one ContextRegistry
package app.routing;

import java.lang.reflect.Constructor;

public class ContextHolder {
  private static Object registry;

  private RoutingContext context;

  /**
   * The one ContextRegistry. Its constructor is private to its owner, the holder; this stand-in is
   * built before the registry's part, so it names the class and reaches the constructor by
   * reflection.
   */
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

  /** Lets go of what was derived from the previous context; this stand-in derives nothing. */
  public void detach() {
  }
}
