// Stand-in for the IDE host: the event an action is updated or performed with.
package com.intellij.openapi.actionSystem;

public class AnActionEvent {
  private final Presentation presentation;
  private final String place;

  public AnActionEvent(Presentation presentation, String place) {
    this.presentation = presentation;
    this.place = place;
  }

  public Presentation getPresentation() {
    return presentation;
  }

  public String getPlace() {
    return place;
  }
}
