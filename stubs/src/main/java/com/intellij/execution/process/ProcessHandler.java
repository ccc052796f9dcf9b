// Stand-in for the IDE host: a running process seen through listeners (start, text, termination)
package com.intellij.execution.process;

import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.UserDataHolderBase;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ProcessHandler extends UserDataHolderBase {
  private final List<ProcessListener> myListeners = new CopyOnWriteArrayList<>();
  private final CountDownLatch myTerminated = new CountDownLatch(1);

  public void addProcessListener(@NotNull ProcessListener listener) {
    myListeners.add(listener);
  }

  public void removeProcessListener(@NotNull ProcessListener listener) {
    myListeners.remove(listener);
  }

  public void startNotify() {
    ProcessEvent event = new ProcessEvent(this);
    for (ProcessListener listener : myListeners) {
      listener.startNotified(event);
    }
  }

  public void notifyTextAvailable(@NotNull String text, @NotNull Key outputType) {
    ProcessEvent event = new ProcessEvent(this, text);
    for (ProcessListener listener : myListeners) {
      listener.onTextAvailable(event, outputType);
    }
  }

  protected void notifyProcessTerminated(int exitCode) {
    if (myTerminated.getCount() == 0) return;
    ProcessEvent event = new ProcessEvent(this, exitCode);
    myTerminated.countDown();
    for (ProcessListener listener : myListeners) {
      listener.processTerminated(event);
    }
  }

  protected void notifyProcessDetached() {
    notifyProcessTerminated(0);
  }

  public void destroyProcess() {
    destroyProcessImpl();
  }

  public void detachProcess() {
    detachProcessImpl();
  }

  protected abstract void destroyProcessImpl();

  protected abstract void detachProcessImpl();

  public abstract boolean detachIsDefault();

  public abstract @Nullable OutputStream getProcessInput();

  public boolean isProcessTerminated() {
    return myTerminated.getCount() == 0;
  }

  public boolean waitFor(long timeoutMillis) {
    try {
      return myTerminated.await(timeoutMillis, TimeUnit.MILLISECONDS);
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      return false;
    }
  }
}
