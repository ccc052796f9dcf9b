package com.intellij.ide.core;

// Describes a session's client.
public class Descriptor {
  private final ClientContext client;

  public Descriptor(ClientContext client) {
    this.client = client;
  }

  public ClientContext getClient(long key) {
    return client;
  }
}
