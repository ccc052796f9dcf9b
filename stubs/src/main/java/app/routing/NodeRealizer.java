// Stand-in for the IDE host: diagram library, a node's drawing, built from a named configuration; it hands out the one ConfigRegistry
package app.routing;

import java.lang.reflect.Constructor;

public class NodeRealizer {
  private static Object registry;

  RealizerConfiguration configuration;

  /**
   * The one ConfigRegistry. This stand-in is built before the registry's part, so it names the
   * class and calls its constructor for the realizer's factory by reflection.
   */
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

  /** Takes up the components of its current configuration; this stand-in draws nothing from them. */
  void updateFromConfiguration() {
  }

  public void repaint() {
  }
}
