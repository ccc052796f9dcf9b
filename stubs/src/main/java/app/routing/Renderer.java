// Stand-in for the IDE host: diagram library, a renderer that paints content for its paint hooks
package app.routing;

import java.awt.Graphics2D;

public class Renderer {
  void paintContent(Graphics2D g, RenderContext context) {
  }

  void paintContent(Graphics2D g, RoutingOptions options) {
  }
}
