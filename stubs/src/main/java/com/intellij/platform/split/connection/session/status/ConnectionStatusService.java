// Stand-in for the IDE host: keeps the state of the frontend's connection as reported
package com.intellij.platform.split.connection.session.status;

import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind;

public class ConnectionStatusService {
  private volatile ConnectionStateKind myStatus;

  public void report(ConnectionStateKind status) {
    myStatus = status;
  }

  /** The state reported last; null before any report. */
  public ConnectionStateKind fetchStatus() {
    return myStatus;
  }
}
