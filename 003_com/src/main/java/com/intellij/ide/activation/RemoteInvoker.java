package com.intellij.ide.activation;

public class RemoteInvoker extends com.intellij.ide.activation.RemoteService {
  public RemoteInvoker(long a0, com.intellij.ide.activation.PluginListData a1) {
  }
}
