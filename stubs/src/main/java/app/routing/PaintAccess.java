// Stand-in for the IDE host: diagram library, access token through which a renderer builds its PaintDelegate
package app.routing;

final class PaintAccess {
}
