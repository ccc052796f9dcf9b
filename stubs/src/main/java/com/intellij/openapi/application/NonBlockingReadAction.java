// Stand-in for the IDE host: a read action that waits for committed documents and indexes; run synchronously here.
package com.intellij.openapi.application;

import com.intellij.openapi.project.Project;

import java.util.concurrent.Callable;

public class NonBlockingReadAction<T> {
  private final Callable<? extends T> action;

  NonBlockingReadAction(Callable<? extends T> action) {
    this.action = action;
  }

  public NonBlockingReadAction<T> withDocumentsCommitted(Project project) {
    return this;
  }

  public NonBlockingReadAction<T> inSmartMode(Project project) {
    return this;
  }

  public T executeSynchronously() {
    return ReadAction.compute(() -> {
      try {
        return action.call();
      }
      catch (RuntimeException e) {
        throw e;
      }
      catch (Exception e) {
        throw new IllegalStateException(e);
      }
    });
  }
}
