// Stand-in for the IDE host: progress of a task
package com.intellij.openapi.progress;

public interface ProgressIndicator {
  boolean isCanceled();

  void cancel();
}
