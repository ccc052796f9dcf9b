// Stand-in for the IDE host: diagram library, the options of a routing run; its opaque flags are plain fields nothing sets
package app.routing;

public class RoutingOptions {
  public static boolean DEBUG;
  public static boolean enabled;
}
