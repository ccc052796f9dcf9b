// Stand-in for the IDE host: progress of preparing a target environment
package com.intellij.execution.target;

public interface TargetProgressIndicator {
  TargetProgressIndicator EMPTY = new TargetProgressIndicator() {
  };
}
