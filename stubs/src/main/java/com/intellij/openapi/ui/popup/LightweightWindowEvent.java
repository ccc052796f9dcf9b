// Stand-in for the IDE host: the event of a popup or balloon being shown or closed.
package com.intellij.openapi.ui.popup;

public class LightweightWindowEvent {
  public LightweightWindowEvent(Object window) {
  }

  public LightweightWindowEvent(Object window, boolean ok) {
  }
}
