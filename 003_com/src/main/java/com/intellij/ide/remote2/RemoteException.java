package com.intellij.ide.remote2;

public class RemoteException extends RuntimeException {
  public RemoteException() {
  }
  public RemoteException(String message) {
    super(message);
  }
  public RemoteException(String message, Throwable cause) {
    super(message, cause);
  }
  public RemoteException(Throwable cause) {
    super(cause);
  }
}
