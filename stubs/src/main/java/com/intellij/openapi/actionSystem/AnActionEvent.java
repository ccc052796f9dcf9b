// Stand-in for the IDE host: an action invocation or update, with its data context and presentation.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;

import java.awt.event.InputEvent;

public class AnActionEvent {
  public static final String PROJECT = "project";

  private final InputEvent inputEvent;
  private final DataContext dataContext;
  private final String place;
  private final Presentation presentation;

  public AnActionEvent(InputEvent inputEvent, DataContext dataContext, String place, Presentation presentation) {
    this.inputEvent = inputEvent;
    this.dataContext = dataContext;
    this.place = place;
    this.presentation = presentation;
  }

  public static AnActionEvent createFromDataContext(String place, Presentation presentation, DataContext dataContext) {
    return new AnActionEvent(null, dataContext, place, presentation == null ? new Presentation() : presentation);
  }

  public static AnActionEvent createEvent(DataContext dataContext, Presentation presentation, String place, ActionUiKind uiKind, InputEvent inputEvent) {
    return new AnActionEvent(inputEvent, dataContext, place, presentation == null ? new Presentation() : presentation);
  }

  public static AnActionEvent createEvent(AnAction action, DataContext dataContext, Presentation presentation, String place, ActionUiKind uiKind, InputEvent inputEvent) {
    return createEvent(dataContext, presentation, place, uiKind, inputEvent);
  }

  public ActionManager getActionManager() {
    return ActionManager.getInstance();
  }

  public InputEvent getInputEvent() {
    return inputEvent;
  }

  public DataContext getDataContext() {
    return dataContext;
  }

  public String getPlace() {
    return place;
  }

  public Presentation getPresentation() {
    return presentation;
  }

  public Project getProject() {
    return (Project)dataContext.getData(PROJECT);
  }

  public <T> T getData(DataKey<T> key) {
    return key.getData(dataContext);
  }
}
