// Stand-in for the IDE host: runs tasks under a progress indicator and checks their cancellation
package com.intellij.openapi.progress;

public class ProgressManager {
  private static final ProgressManager INSTANCE = new ProgressManager();
  private static final ThreadLocal<ProgressIndicator> CURRENT = new ThreadLocal<>();

  public static ProgressManager getInstance() {
    return INSTANCE;
  }

  public static void checkCanceled() {
    ProgressIndicator indicator = CURRENT.get();
    if (indicator != null && indicator.isCanceled()) throw new ProcessCanceledException();
  }

  public void runProcess(Runnable process, ProgressIndicator indicator) {
    ProgressIndicator previous = CURRENT.get();
    CURRENT.set(indicator);
    try {
      process.run();
    }
    finally {
      CURRENT.set(previous);
    }
  }
}
