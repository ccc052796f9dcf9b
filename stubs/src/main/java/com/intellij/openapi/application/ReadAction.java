// Stand-in for the IDE host: runs code under the read lock.
package com.intellij.openapi.application;

import com.intellij.openapi.util.Computable;
import com.intellij.openapi.util.ThrowableComputable;

public final class ReadAction {
  private ReadAction() {
  }

  public static <T, E extends Throwable> T compute(ThrowableComputable<T, E> action) throws E {
    Object[] result = new Object[1];
    Throwable[] failure = new Throwable[1];
    ApplicationManager.getApplication().runReadAction((Computable<Object>)() -> {
      try {
        result[0] = action.compute();
      }
      catch (Throwable t) {
        failure[0] = t;
      }
      return null;
    });
    if (failure[0] != null) {
      @SuppressWarnings("unchecked") E e = (E)failure[0];
      throw e;
    }
    @SuppressWarnings("unchecked") T t = (T)result[0];
    return t;
  }

  public static <T> NonBlockingReadAction<T> nonBlocking(java.util.concurrent.Callable<? extends T> task) {
    return new NonBlockingReadAction<>(task);
  }

  public static NonBlockingReadAction<Void> nonBlocking(Runnable task) {
    return new NonBlockingReadAction<>(() -> {
      task.run();
      return null;
    });
  }

  public static void run(Runnable action) {
    ApplicationManager.getApplication().runReadAction(action);
  }
}
