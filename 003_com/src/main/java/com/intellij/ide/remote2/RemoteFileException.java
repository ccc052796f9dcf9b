package com.intellij.ide.remote2;

public class RemoteFileException extends RuntimeException {
  public RemoteFileException() {
  }
  public RemoteFileException(String message) {
    super(message);
  }
  public RemoteFileException(String message, Throwable cause) {
    super(message, cause);
  }
  public RemoteFileException(Throwable cause) {
    super(cause);
  }
}
