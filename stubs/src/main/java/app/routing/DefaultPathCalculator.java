// Stand-in for the IDE host: diagram library, the default path calculator: a straight line from start to end
package app.routing;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

public class DefaultPathCalculator implements PathCalculator {
  public byte calculatePath(RenderContext context, TargetInfo target, GeneralPath path, Point2D start, Point2D end) {
    path.reset();
    path.moveTo(start.getX(), start.getY());
    path.lineTo(end.getX(), end.getY());
    return 0;
  }
}
