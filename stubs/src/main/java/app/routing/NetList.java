// Stand-in for the IDE host: diagram library, one component type of a routing context
package app.routing;

public interface NetList {
}
