// Stand-in for the IDE host: runs code under the read lock
package com.intellij.openapi.application;

import com.intellij.util.ThrowableRunnable;
import com.intellij.openapi.util.ThrowableComputable;

public final class ReadAction {
  private ReadAction() {
  }

  public static <T, E extends Throwable> T compute(ThrowableComputable<T, E> action) throws E {
    return action.compute();
  }

  public static <E extends Throwable> void run(ThrowableRunnable<E> action) throws E {
    action.run();
  }
}
