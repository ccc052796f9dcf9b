package com.intellij.ide.remote2;

public class RemoteException extends RuntimeException {
  public RemoteException(String message) {
    super(message);
  }
}
