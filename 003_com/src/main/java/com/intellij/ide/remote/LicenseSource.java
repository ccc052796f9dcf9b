package com.intellij.ide.remote;

public interface LicenseSource {
  com.intellij.ide.remote.EventFilter getFilter();
  com.intellij.ide.remote2.RemoteFileOps getInfo(long a0);
  com.intellij.login.util.SessionTask createEntry(long a0, String a1, int a2);
  com.intellij.ide.remote2.ApplicationInfoData createRecord(long a0, String a1, long a2, String a3, String a4, int a5, String a6, String a7, String a8);
  int getSeatCount(long a0);
  boolean isTrial(long a0);
  boolean isDeveloped(long a0);
  com.intellij.ide.core.ClientContext getConfig(long a0);
  java.util.Date getIssueDate(long a0);
}
