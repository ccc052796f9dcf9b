// Stand-in for the IDE host: marks code that must not be cancelled while it runs.
package com.intellij.openapi.progress;

public final class Cancellation {
  public static AutoCloseable withNonCancelableSection() {
    return () -> { };
  }
}
