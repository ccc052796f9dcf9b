package com.intellij.ide.remote2;

public class SessionDescriptor extends com.intellij.login.util.SessionTask {
  public SessionDescriptor(long a0, java.lang.String a1, java.lang.String a2, java.util.Date a3, java.util.Date a4) {
  }
}
