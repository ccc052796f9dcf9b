// Stand-in for the IDE host: diagram library, a child mode of a composite input mode; subclasses say where they are hit and what they accept
package app.routing;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.List;

public class SubMode {
  protected GraphView view;
  protected InputModeBase parent;
  protected RoutingOptions options;
  private boolean active;
  private final List<ChildModeListener> modeListeners = new ArrayList<>();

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
    modeListeners.add(listener);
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
