// Stand-in for the IDE host: diagram library, the default bend handler of a routing context
package app.routing;

public class DefaultBendHandler implements BendHandler {
}
