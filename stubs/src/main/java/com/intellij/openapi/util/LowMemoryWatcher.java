// Stand-in for the IDE host: runs the registered actions when the host signals low memory
package com.intellij.openapi.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LowMemoryWatcher {
  private static final List<LowMemoryWatcher> ourWatchers = new CopyOnWriteArrayList<>();

  private final Runnable myRunnable;

  private LowMemoryWatcher(Runnable runnable) {
    myRunnable = runnable;
  }

  public static LowMemoryWatcher register(Runnable runnable) {
    LowMemoryWatcher watcher = new LowMemoryWatcher(runnable);
    ourWatchers.add(watcher);
    return watcher;
  }

  /** Called by the host's memory monitor when memory runs low. */
  public static void onLowMemorySignalReceived(boolean afterGc) {
    for (LowMemoryWatcher watcher : ourWatchers) {
      watcher.myRunnable.run();
    }
  }

  public void stop() {
    ourWatchers.remove(this);
  }
}
