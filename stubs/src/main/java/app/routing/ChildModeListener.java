// Stand-in for the IDE host: diagram library, the listener a composite input mode attaches to its active child
package app.routing;

final class ChildModeListener {
  private final InputModeBase owner;

  ChildModeListener(InputModeBase owner, Object access) {
    this.owner = owner;
  }
}
