package com.intellij.ide.remote2;

public class ApplicationInfoData extends com.intellij.login.util.SessionTask {
  public ApplicationInfoData(long a0, java.lang.String a1, long a2, java.lang.String a3, java.lang.String a4, int a5, java.lang.String a6, java.lang.String a7, java.lang.String a8) {
  }
}
