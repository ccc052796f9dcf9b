package com.intellij.ide.remote2;

public interface RemoteFileOps {
  boolean exists2(long a0);
  boolean delete(long a0);
  void saveTo(long a0, com.intellij.login.util.SessionTask a1, int a2) throws com.intellij.ide.remote2.RemoteStoreException;
  com.intellij.login.util.SessionTask loadDescriptor(long a0, int a1);
  com.intellij.ide.remote2.LocalSession readDescriptor(long a0, int a1);
}
