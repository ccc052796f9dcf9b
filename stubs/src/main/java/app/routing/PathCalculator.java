// Stand-in for the IDE host: diagram library, calculates the path of an edge between two points
package app.routing;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

public interface PathCalculator {
  byte calculatePath(RenderContext context, TargetInfo target, GeneralPath path, Point2D start, Point2D end);
}
