package com.intellij.ide.remote2;

public class ReleaseInfo extends RuntimeException {
  public ReleaseInfo() {
  }
  public ReleaseInfo(String message) {
    super(message);
  }
  public ReleaseInfo(String message, Throwable cause) {
    super(message, cause);
  }
  public ReleaseInfo(Throwable cause) {
    super(cause);
  }
  public ReleaseInfo(long key, java.util.Date date) {
  }
}
