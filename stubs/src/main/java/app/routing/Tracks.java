// Stand-in for the IDE host: diagram library, the routing-context component told when a holder takes its context
package app.routing;

public interface Tracks {
  void attach(ContextHolder holder);
}
