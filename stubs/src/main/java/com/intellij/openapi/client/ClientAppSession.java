// Stand-in for the IDE host: an application-level session of a client connected to the host
package com.intellij.openapi.client;

public class ClientAppSession {
  private volatile boolean myDisposed;

  public boolean isDisposed() {
    return myDisposed;
  }

  public void dispose() {
    myDisposed = true;
  }
}
