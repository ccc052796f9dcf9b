// Stand-in for the IDE host: where an action is updated and performed in a split frontend/backend set-up.
package com.intellij.openapi.actionSystem.remoting;

public enum ActionRemoteBehavior {
  FrontendOnly,
  BackendOnly
}
