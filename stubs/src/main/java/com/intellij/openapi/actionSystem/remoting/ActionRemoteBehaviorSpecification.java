// Stand-in for the IDE host: marks where an action runs in a split frontend/backend set-up.
package com.intellij.openapi.actionSystem.remoting;

public interface ActionRemoteBehaviorSpecification {
  interface Frontend extends ActionRemoteBehaviorSpecification {
  }
}
