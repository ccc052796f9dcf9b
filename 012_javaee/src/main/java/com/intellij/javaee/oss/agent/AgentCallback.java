package com.intellij.javaee.oss.agent;

/**
 * What an agent reports back to the IDE: log messages, errors and a request to refresh deployment states.
 */
public interface AgentCallback {
  void debugEx(Exception x);

  void errorEx(Exception x);

  void debug(String message);

  void error(String message);

  void info(String message);

  void fireUpdateDeploymentStatus();
}
