// Stand-in for the IDE host: diagram library, a drawable that shows a shape in a view
package app.routing;

import java.awt.Shape;

class ShapeDrawable implements Drawable {
  final GraphView view;
  final Shape shape;

  ShapeDrawable(GraphView view, Shape shape) {
    this.view = view;
    this.shape = shape;
  }
}
