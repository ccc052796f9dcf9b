package com.intellij.ide.consent;

public interface EventSource {
  java.util.concurrent.CompletableFuture invokeAsync(long a0);
  void bind(com.jetbrains.codeWithMe.crypto.ConfigEntry a0, long a1);
  void schedule(boolean a0, long a1, int a2, String a3);
  void fireAll(long a0);
  com.intellij.ide.consent.CardType getCurrent(long a0);
  com.intellij.ide.activation.CacheEntry getState(long a0);
  void apply(com.intellij.ide.consent.RemoteCallback a0, long a1);
  void applyCallback(long a0, com.intellij.ide.consent.RemoteCallback a1);
  void register(long a0, com.intellij.ide.consent.RemoteListener a1);
  void unregister(com.intellij.ide.consent.RemoteListener a0, long a1);
}
