// Stand-in for the IDE host: marks where an action runs in a split frontend/backend set-up.
package com.intellij.openapi.actionSystem.remoting;

public interface ActionRemoteBehaviorSpecification {
  default ActionRemoteBehavior getBehavior() {
    return this instanceof Frontend ? ActionRemoteBehavior.FrontendOnly : ActionRemoteBehavior.BackendOnly;
  }

  interface Frontend extends ActionRemoteBehaviorSpecification {
  }
}
