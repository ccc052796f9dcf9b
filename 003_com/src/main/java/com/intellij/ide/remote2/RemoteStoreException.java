package com.intellij.ide.remote2;

public class RemoteStoreException extends RuntimeException {
  public RemoteStoreException() {
  }
  public RemoteStoreException(String message) {
    super(message);
  }
  public RemoteStoreException(String message, Throwable cause) {
    super(message, cause);
  }
  public RemoteStoreException(Throwable cause) {
    super(cause);
  }
}
