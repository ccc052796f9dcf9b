// Stand-in for the IDE host: a read action computed off the UI thread, dropped once expired, its result handed to the UI thread
package com.intellij.openapi.application;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

public final class NonBlockingReadAction<T> {
  private final Callable<? extends T> task;
  private final List<BooleanSupplier> expirations = new ArrayList<>();
  private Consumer<? super T> uiConsumer;
  private ModalityState modality = ModalityState.defaultModalityState();

  NonBlockingReadAction(Callable<? extends T> task) {
    this.task = task;
  }

  public NonBlockingReadAction<T> withDocumentsCommitted(Project project) {
    return this;
  }

  public NonBlockingReadAction<T> inSmartMode(Project project) {
    return this;
  }

  public NonBlockingReadAction<T> expireWith(Disposable parent) {
    expirations.add(() -> Disposer.isDisposed(parent));
    return this;
  }

  public NonBlockingReadAction<T> expireWhen(BooleanSupplier expireCondition) {
    expirations.add(expireCondition);
    return this;
  }

  public NonBlockingReadAction<T> finishOnUiThread(ModalityState modality, Consumer<? super T> uiThreadAction) {
    this.modality = modality;
    this.uiConsumer = uiThreadAction;
    return this;
  }

  private boolean isExpired() {
    for (BooleanSupplier expiration : expirations) {
      if (expiration.getAsBoolean()) return true;
    }
    return false;
  }

  public CompletableFuture<T> submit(Executor executor) {
    CompletableFuture<T> result = new CompletableFuture<>();
    executor.execute(() -> {
      if (isExpired()) {
        result.cancel(false);
        return;
      }
      T value;
      try {
        value = ReadAction.compute(() -> task.call());
      }
      catch (Throwable t) {
        result.completeExceptionally(t);
        return;
      }
      if (uiConsumer == null) {
        result.complete(value);
        return;
      }
      ApplicationManager.getApplication().invokeLater(() -> {
        if (isExpired()) {
          result.cancel(false);
          return;
        }
        uiConsumer.accept(value);
        result.complete(value);
      }, modality);
    });
    return result;
  }

  /** Computes the result under the read lock on the calling thread. */
  public T executeSynchronously() {
    return ReadAction.compute(() -> {
      try {
        return task.call();
      }
      catch (RuntimeException e) {
        throw e;
      }
      catch (Exception e) {
        throw new IllegalStateException(e);
      }
    });
  }
}
