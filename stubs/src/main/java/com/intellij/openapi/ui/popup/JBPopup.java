// Stand-in for the IDE host: a popup window.
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.Disposable;

import javax.swing.JComponent;

public interface JBPopup extends Disposable {
  JComponent getContent();

  void showInFocusCenter();

  void cancel();

  boolean isVisible();
}
