// Stand-in for the IDE host: marks code that must not be cancelled while it runs.
package com.intellij.openapi.progress;

public final class Cancellation {
  private static final ThreadLocal<Integer> nonCancelable = ThreadLocal.withInitial(() -> 0);

  public static AutoCloseable withNonCancelableSection() {
    nonCancelable.set(nonCancelable.get() + 1);
    return () -> nonCancelable.set(nonCancelable.get() - 1);
  }
}
