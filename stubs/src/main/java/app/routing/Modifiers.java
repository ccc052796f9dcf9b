// Stand-in for the IDE host: diagram library, a value type its routing and input API passes along
package app.routing;

public class Modifiers {
}
