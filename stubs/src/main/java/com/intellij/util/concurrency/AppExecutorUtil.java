// Stand-in for the IDE host: the application's shared thread pool.
package com.intellij.util.concurrency;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.Executors;

public final class AppExecutorUtil {
  private static final ExecutorService APP_EXECUTOR = Executors.newCachedThreadPool(runnable -> {
    Thread thread = new Thread(runnable, "ApplicationImpl pooled thread");
    thread.setDaemon(true);
    return thread;
  });

  private AppExecutorUtil() {
  }

  public static ExecutorService getAppExecutorService() {
    return APP_EXECUTOR;
  }

  private static final ScheduledExecutorService SCHEDULED = Executors.newSingleThreadScheduledExecutor(runnable -> {
    Thread thread = new Thread(runnable, "ApplicationImpl scheduled thread");
    thread.setDaemon(true);
    return thread;
  });

  public static ScheduledExecutorService getAppScheduledExecutorService() {
    return SCHEDULED;
  }
}
