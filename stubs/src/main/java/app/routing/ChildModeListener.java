// Stand-in for the IDE host: diagram library, the listener a composite input mode attaches to its active child
package app.routing;

final class ChildModeListener {
  ChildModeListener(InputModeBase owner, Object access) {
  }
}
