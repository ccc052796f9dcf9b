package com.intellij.ide.action.focus;

public class Notification2 {
  public void performAction() {
  }
}
