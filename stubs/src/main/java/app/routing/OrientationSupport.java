// Stand-in for the IDE host: diagram library, finds the view an action event is for and sets its layout orientation
package app.routing;

import java.awt.event.ActionEvent;

public class OrientationSupport {
  private final GraphView view;

  public OrientationSupport(GraphView view) {
    this.view = view;
  }

  /** The event's source if it is a view, else the view this support was made for. */
  GraphView getView(ActionEvent event) {
    Object source = event.getSource();
    return source instanceof GraphView ? (GraphView) source : view;
  }

  void applyOrientation(GraphView view, boolean vertical, byte mode) {
    view.vertical = vertical;
    view.orientationMode = mode;
    view.revalidate();
    view.repaint();
  }
}
