package com.intellij.ide.consent;

public class RemoteChannel {
  public RemoteChannel(com.intellij.ide.consent.RemoteSession a0) {
  }
  protected void applyTarget(long a0, com.intellij.ide.remote2.ConsentResult a1) {
  }
  public boolean isVisible(long a0) {
    return false;
  }
  public void setLevel(long a0, int a1) {
  }
  void fireChange(long a0) {
  }
}
