package com.intellij.ide.collab.ui.model;

public class SessionItemList {
  public java.util.concurrent.CompletionStage startSession() {
    return null;
  }
}
