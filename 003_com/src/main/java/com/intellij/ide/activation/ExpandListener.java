package com.intellij.ide.activation;

public class ExpandListener implements javax.swing.event.HyperlinkListener {
  public void hyperlinkUpdate(javax.swing.event.HyperlinkEvent event) {
  }
  public ExpandListener(com.intellij.ide.activation.SubscriptionPanel a0, java.util.concurrent.atomic.AtomicBoolean a1, javax.swing.JEditorPane a2) {
  }
}
