package com.intellij.ide.remote2;

public class RemoteFileException extends RuntimeException {
  public RemoteFileException(RemoteFileStore store, Throwable cause) {
    super(cause);
  }
}
