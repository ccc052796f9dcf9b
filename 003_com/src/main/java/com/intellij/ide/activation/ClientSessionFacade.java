package com.intellij.ide.activation;

public class ClientSessionFacade {
  public ClientSessionFacade(com.intellij.ide.consent.EventSource a0, com.intellij.ide.activation.PluginListData a1, long a2, com.intellij.ide.core.ClientContext a3) {
  }
}
