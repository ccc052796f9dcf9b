package com.intellij.javaee.oss.server;

public enum JavaeeServerState {
  STARTING, RUNNING, STOPPING, STOPPED
}
