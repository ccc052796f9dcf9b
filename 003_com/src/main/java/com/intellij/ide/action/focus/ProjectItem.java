package com.intellij.ide.action.focus;

public class ProjectItem extends com.intellij.ide.action.focus.ItemModel {
  public java.util.concurrent.CompletionStage openProject() {
    return null;
  }
}
