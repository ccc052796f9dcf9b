// Stand-in for the IDE host: diagram library, the handler that takes a view's mouse events once an interaction starts
package app.routing;

public interface InputHandler {
  void handlePress(ViewEvent event);

  boolean handleDrag(ViewEvent event);

  void cancel();
}
