// Stand-in for the IDE host: diagram library, one named set of routing components
package app.routing;

final class RoutingContext {
  final String name;
  RuleSet rules;
  Obstacles obstacles;
  NetList netList;
  Clearance clearance;
  Layers layers;
  PathCalculator pathCalculator;
  Pins pins;
  /** A Bounds; typed Object because Bounds is built in the part that uses this stand-in. */
  Object bounds;
  CostModel costModel;
  RouteSegments routeSegments;
  BendHandler bendHandler;
  Ruler ruler;
  Router router;
  Tracks tracks;
  Vias vias;
  Strategy strategy;

  RoutingContext(String name) {
    this.name = name;
  }
}
