// Stand-in for the IDE host: diagram library, the context a path is calculated and painted in (its world-to-view transform)
package app.routing;

import java.awt.geom.AffineTransform;

public class RenderContext {
  private final AffineTransform transform;

  public RenderContext(AffineTransform transform) {
    this.transform = transform;
  }

  public AffineTransform getTransform() {
    return transform;
  }
}
