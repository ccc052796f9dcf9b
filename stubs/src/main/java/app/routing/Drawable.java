// Stand-in for the IDE host: diagram library, an interface of its routing and view API
package app.routing;

public interface Drawable {
}
