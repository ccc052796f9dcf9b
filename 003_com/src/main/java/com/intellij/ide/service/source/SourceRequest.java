package com.intellij.ide.service.source;

public class SourceRequest {
  public SourceRequest(long a0, int a1, com.intellij.ide.service.client.ClientInfo a2, com.intellij.ide.service.source.SourceKind a3, java.util.List a4) {
  }
}
