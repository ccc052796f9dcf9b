package com.intellij.ide.consent;

import java.awt.event.WindowAdapter;

import com.intellij.openapi.ui.DialogWrapper;

// Listens to the window of a consent dialog.
public class WindowCloseListener extends WindowAdapter {
  public WindowCloseListener(DialogWrapper dialog) {
  }
}
