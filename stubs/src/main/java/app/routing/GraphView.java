// Stand-in for the IDE host: diagram library, the Swing view that shows a graph with its extra drawables
package app.routing;

import java.awt.Cursor;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

public class GraphView extends JComponent {
  final List<Drawable> drawables = new ArrayList<>();
  boolean vertical;
  byte orientationMode;

  public void setViewCursor(Cursor cursor) {
    setCursor(cursor);
  }

  public void addDrawable(Drawable drawable) {
    drawables.add(drawable);
    repaint();
  }

  public void removeDrawable(Drawable drawable) {
    drawables.remove(drawable);
    repaint();
  }
}
