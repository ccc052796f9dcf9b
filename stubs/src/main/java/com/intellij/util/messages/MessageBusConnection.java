// Stand-in for the IDE host: a subscription handle on the message bus.
package com.intellij.util.messages;

import com.intellij.openapi.Disposable;

public interface MessageBusConnection extends Disposable {
  <L> void subscribe(Topic<L> topic, L handler);

  void disconnect();
}
