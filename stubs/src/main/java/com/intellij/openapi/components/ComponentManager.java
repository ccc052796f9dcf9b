// Stand-in for the IDE host: the container of services and the message bus (application or project).
package com.intellij.openapi.components;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.util.messages.MessageBus;
import kotlinx.coroutines.CoroutineScope;

public interface ComponentManager extends UserDataHolder, Disposable {
  <T> T getService(Class<T> serviceClass);

  MessageBus getMessageBus();

  boolean isDisposed();

  /** The scope that the container's services and listeners run in; cancelled on dispose. */
  CoroutineScope getCoroutineScope();

  /** Creates a registered class with the constructor it declares (container, coroutine scope, or none). */
  <T> T instantiate(Class<T> aClass);
}
