package com.intellij.ide.action.focus;

public class ContactEntry {
  public java.util.concurrent.CompletionStage activate() {
    return null;
  }
}
