// Stand-in for the IDE host: the application, a container of application services with the EDT.
package com.intellij.openapi.application;

import com.intellij.openapi.components.ComponentManager;
import com.intellij.openapi.util.Computable;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public interface Application extends ComponentManager {
  void invokeLater(Runnable runnable);

  void invokeLater(Runnable runnable, ModalityState state);

  /** Runs later on the UI thread unless the expired condition holds by then. */
  void invokeLater(Runnable runnable, ModalityState state, com.intellij.openapi.util.Condition<?> expired);

  void invokeAndWait(Runnable runnable);

  void invokeAndWait(Runnable runnable, ModalityState state);

  boolean isDispatchThread();

  void assertIsDispatchThread();

  void assertIsNonDispatchThread();

  boolean isUnitTestMode();

  boolean isHeadlessEnvironment();

  Future<?> executeOnPooledThread(Runnable runnable);

  <T> Future<T> executeOnPooledThread(Callable<T> callable);

  void runReadAction(Runnable runnable);

  <T> T runReadAction(Computable<T> computable);

  void runWriteAction(Runnable runnable);

  <T> T runWriteAction(Computable<T> computable);

  void exit();
}
