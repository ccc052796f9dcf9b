// Stand-in for the IDE host: diagram library, adjusts a calculated path to its render context
package app.routing;

import java.awt.geom.GeneralPath;

public final class PathSupport {
  private PathSupport() {
  }

  /** Moves the path into the context's coordinates, in place. */
  public static void adjustPath(RenderContext context, GeneralPath path) {
    path.transform(context.getTransform());
  }
}
