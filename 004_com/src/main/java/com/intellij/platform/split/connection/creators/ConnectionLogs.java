package com.intellij.platform.split.connection.creators;

import com.intellij.openapi.diagnostic.Logger;

/** The log of transport creation. */
public final class ConnectionLogs {
  public static final Logger Logger = com.intellij.openapi.diagnostic.Logger.getInstance(ConnectionLogs.class);

  private ConnectionLogs() {
  }

  public static Logger getLogger() {
    return Logger;
  }
}
