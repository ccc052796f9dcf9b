package com.intellij.ide.activation;

import javax.swing.JButton;

// The dialog that shows a settings panel, as the panel's controller sees it.
public interface DialogHost {
  void show(long keyHigh, int keyLow);

  void setOkEnabled(long key, boolean enabled);

  void setMessage(long key, String statusMessage);

  JButton getOkButton();
}
