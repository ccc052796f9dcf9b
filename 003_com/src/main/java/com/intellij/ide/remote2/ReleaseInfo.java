package com.intellij.ide.remote2;

public class ReleaseInfo extends RuntimeException {
  public ReleaseInfo(long key, java.util.Date date) {
  }
}
