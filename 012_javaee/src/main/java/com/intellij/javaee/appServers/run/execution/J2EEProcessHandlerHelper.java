package com.intellij.javaee.appServers.run.execution;

import com.intellij.javaee.appServers.run.configuration.CommonStrategy;
import com.intellij.javaee.appServers.serverInstances.J2EEServerInstance;
import com.intellij.openapi.application.ApplicationManager;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Links a server process to its wrapper: after start it waits until the server instance is connected,
 * reports the process's end to the wrapper and stops waiting on destroy.
 */
public class J2EEProcessHandlerHelper {
  private static final long POLL_MILLIS = 200;
  private final J2EEProcessHandlerWrapper myWrapper;
  private final AtomicBoolean myStarted = new AtomicBoolean();
  private volatile boolean myDestroyed;

  J2EEProcessHandlerHelper(J2EEProcessHandlerWrapper wrapper) {
    myWrapper = wrapper;
  }

  public J2EEServerInstance getServerInstance() {
    return myWrapper.getServerInstance();
  }

  public CommonStrategy getStrategy() {
    return myWrapper.getCommonStrategy();
  }

  public void startNotify() {
    if (!myStarted.compareAndSet(false, true)) return;
    ApplicationManager.getApplication().executeOnPooledThread(() -> {
      while (!myDestroyed && !myWrapper.isProcessTerminated()) {
        if (getServerInstance().isConnected()) {
          J2EEProcess process = myWrapper.getProcess();
          if (process != null) process.started();
          return;
        }
        try {
          Thread.sleep(POLL_MILLIS);
        }
        catch (InterruptedException e) {
          return;
        }
      }
    });
  }

  public void onTerminated(int exitCode) {
    myWrapper.onTerminated(exitCode);
  }

  public void destroy() {
    myDestroyed = true;
  }
}
