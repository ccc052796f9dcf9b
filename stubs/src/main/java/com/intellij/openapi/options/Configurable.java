// Stand-in for the IDE host: a settings page, with the marker and helper interfaces settings pages implement.
package com.intellij.openapi.options;

import javax.swing.JComponent;
import java.awt.Component;

public interface Configurable {
  default String getDisplayName() {
    return null;
  }

  default JComponent createComponent() {
    return null;
  }

  default boolean isModified() {
    return false;
  }

  default void apply() {
  }

  default void reset() {
  }

  default void disposeUIResources() {
  }

  interface NoScroll {
  }

  interface NoMargin {
  }

  interface VariableProjectAppLevel {
    boolean isProjectLevel();
  }

  interface ClassCastChecker {
    <T> boolean tryToCast(Class<T> type);
  }

  /** Controls the area above a settings page. */
  interface TopComponentController {
    void setLeftComponent(Component component);

    void showProgress(boolean show);

    void showProject(boolean show);
  }

  /** A settings page that puts a component above itself. */
  interface TopComponentProvider {
    default boolean isAvailable() {
      return true;
    }

    Component getCenterComponent(TopComponentController controller);
  }
}
