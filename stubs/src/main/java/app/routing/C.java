// Stand-in for the IDE host: diagram library, the configuration component that sees a node realizer before it updates
package app.routing;

public interface C {
  void configure(NodeRealizer realizer);
}
