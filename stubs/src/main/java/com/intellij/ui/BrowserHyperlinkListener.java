// Stand-in for the IDE host: opens an activated hyperlink in the browser
package com.intellij.ui;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import com.intellij.ide.BrowserUtil;

public class BrowserHyperlinkListener implements HyperlinkListener {
  @Override
  public void hyperlinkUpdate(HyperlinkEvent event) {
    if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED && event.getURL() != null) {
      BrowserUtil.browse(event.getURL().toExternalForm());
    }
  }
}
