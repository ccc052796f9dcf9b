package com.intellij.ide.options.ui;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

class LinkHandler implements HyperlinkListener {
  private final SettingsPanel2 panel;

  LinkHandler(SettingsPanel2 panel) {
    this.panel = panel;
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent e) {
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      panel.toggle();
    }
  }
}
