// Stand-in for the IDE host: assertions about the thread the code runs on (the EDT is Swing's event thread).
package com.intellij.util.concurrency;

import javax.swing.SwingUtilities;

public final class ThreadingAssertions {
  private ThreadingAssertions() {
  }

  public static void assertEventDispatchThread() {
    if (!SwingUtilities.isEventDispatchThread()) {
      throw new IllegalStateException("Access is allowed from the event dispatch thread only; current thread: " + Thread.currentThread());
    }
  }
}
