// Stand-in for the IDE host: diagram library, a child mode of a composite input mode; subclasses say where they are hit and what they accept
package app.routing;

import java.awt.Cursor;

public class SubMode {
  protected GraphView view;
  protected InputModeBase parent;
  protected RoutingOptions options;
  private boolean active;

  public void setContext(GraphView view, InputModeBase parent, RoutingOptions options) {
    this.view = view;
    this.parent = parent;
    this.options = options;
  }

  public boolean isHit(double x, double y) {
    return false;
  }

  public boolean accepts(ViewEvent event) {
    return false;
  }

  public Cursor getCursor(ViewEvent event) {
    return null;
  }

  public void addModeListener(ChildModeListener listener) {
  }

  public void activate() {
    active = true;
  }

  public boolean isActive() {
    return active;
  }

  public void handle(ViewEvent event) {
  }

  public void cancel() {
    active = false;
  }
}
