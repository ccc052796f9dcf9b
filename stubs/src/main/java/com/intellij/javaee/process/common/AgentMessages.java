// Stand-in for the app-server plug-in: the messages of the agent connection
package com.intellij.javaee.process.common;

import java.io.Serializable;
import java.util.List;

public final class AgentMessages {
  private AgentMessages() {
  }

  public record Request(String objectId, String methodName, Serializable[] args) implements Serializable {
  }

  /** A listener call made in the agent process, replayed on the IDE side. */
  public record CallbackEvent(int listenerId, String methodName, Serializable[] args) implements Serializable {
  }

  public record Response(Serializable result, String error, List<CallbackEvent> callbacks) implements Serializable {
  }
}
