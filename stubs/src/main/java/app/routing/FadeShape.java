// Stand-in for the IDE host: diagram library, the frame a node fade animation grows or shrinks, with its current fraction
package app.routing;

import java.awt.geom.Rectangle2D;

final class FadeShape extends Rectangle2D.Double {
  double fraction;

  FadeShape(Object animation) {
  }
}
