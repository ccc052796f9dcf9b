package com.intellij.ide.consent;

public class BoundChannel {
  public BoundChannel(com.intellij.ide.consent.RemoteSession a0, com.intellij.ide.remote2.ConsentService a1) {
  }
}
