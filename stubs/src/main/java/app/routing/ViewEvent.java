// Stand-in for the IDE host: diagram library, a mouse event of the view in world coordinates
package app.routing;

public class ViewEvent {
  private final int id;
  private final double x;
  private final double y;

  public ViewEvent(int id, double x, double y) {
    this.id = id;
    this.x = x;
    this.y = y;
  }

  public int getId() {
    return id;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }
}
