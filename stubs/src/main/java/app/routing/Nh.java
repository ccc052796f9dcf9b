// Stand-in for the IDE host: diagram library, one component type of a node realizer configuration
package app.routing;

public interface Nh {
}
