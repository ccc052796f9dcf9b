// Stand-in for the IDE host: diagram library, a node's drawing, built from a named configuration; it hands out the one ConfigRegistry
package app.routing;

import java.lang.reflect.Constructor;

public class NodeRealizer {
  private static Object registry;

  RealizerConfiguration configuration;

  /** The one ConfigRegistry, made by reflection: its class is built in a later part. */
  @SuppressWarnings("unchecked")
  public static synchronized <T> T getConfigRegistry() {
    if (registry == null) {
      try {
        Constructor<?> constructor = Class.forName("app.routing.ConfigRegistry").getDeclaredConstructor(FactoryAccess.class);
        constructor.setAccessible(true);
        registry = constructor.newInstance((Object) null);
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }
    return (T) registry;
  }

  void updateFromConfiguration() {
  }

  public void repaint() {
  }
}
