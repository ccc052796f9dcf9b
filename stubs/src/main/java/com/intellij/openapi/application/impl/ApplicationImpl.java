// Stand-in for the IDE host: the application; Swing's event thread is its EDT, read and write
// actions run the code under one lock.
package com.intellij.openapi.application.impl;

import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.util.Computable;
import com.intellij.openapi.util.Disposer;
import com.intellij.serviceContainer.ComponentManagerImpl;

import javax.swing.SwingUtilities;
import java.awt.GraphicsEnvironment;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ApplicationImpl extends ComponentManagerImpl implements Application {
  private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
    Thread thread = new Thread(r, "ApplicationImpl pooled thread");
    thread.setDaemon(true);
    return thread;
  });
  private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

  @Override
  protected String serviceTag() {
    return "applicationService";
  }

  @Override
  protected Service.Level level() {
    return Service.Level.APP;
  }

  @Override
  public void invokeLater(Runnable runnable) {
    SwingUtilities.invokeLater(runnable);
  }

  @Override
  public void invokeLater(Runnable runnable, ModalityState state) {
    SwingUtilities.invokeLater(runnable);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void invokeLater(Runnable runnable, ModalityState state, com.intellij.openapi.util.Condition<?> expired) {
    SwingUtilities.invokeLater(() -> {
      if (!((com.intellij.openapi.util.Condition<Object>)expired).value(null)) runnable.run();
    });
  }

  @Override
  public void invokeAndWait(Runnable runnable) {
    if (SwingUtilities.isEventDispatchThread()) {
      runnable.run();
      return;
    }
    try {
      SwingUtilities.invokeAndWait(runnable);
    }
    catch (InvocationTargetException e) {
      if (e.getCause() instanceof RuntimeException re) throw re;
      throw new IllegalStateException(e.getCause());
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }

  @Override
  public void invokeAndWait(Runnable runnable, ModalityState state) {
    invokeAndWait(runnable);
  }

  @Override
  public boolean isDispatchThread() {
    return SwingUtilities.isEventDispatchThread();
  }

  @Override
  public void assertIsDispatchThread() {
    if (!isDispatchThread()) throw new IllegalStateException("not on the EDT");
  }

  @Override
  public void assertIsNonDispatchThread() {
    if (isDispatchThread()) throw new IllegalStateException("on the EDT");
  }

  @Override
  public boolean isUnitTestMode() {
    return Boolean.getBoolean("idea.is.unit.test");
  }

  @Override
  public boolean isHeadlessEnvironment() {
    return GraphicsEnvironment.isHeadless();
  }

  @Override
  public Future<?> executeOnPooledThread(Runnable runnable) {
    return pool.submit(runnable);
  }

  @Override
  public <T> Future<T> executeOnPooledThread(Callable<T> callable) {
    return pool.submit(callable);
  }

  @Override
  public void runReadAction(Runnable runnable) {
    runReadAction(() -> {
      runnable.run();
      return null;
    });
  }

  @Override
  public <T> T runReadAction(Computable<T> computable) {
    lock.readLock().lock();
    try {
      return computable.compute();
    }
    finally {
      lock.readLock().unlock();
    }
  }

  @Override
  public void runWriteAction(Runnable runnable) {
    runWriteAction(() -> {
      runnable.run();
      return null;
    });
  }

  @Override
  public <T> T runWriteAction(Computable<T> computable) {
    lock.writeLock().lock();
    try {
      return computable.compute();
    }
    finally {
      lock.writeLock().unlock();
    }
  }

  @Override
  public void exit() {
    Disposer.dispose(this);
  }
}
