// Stand-in for the IDE host: an embedded browser; its Swing panel
package com.intellij.ui.jcef;

import javax.swing.JPanel;

public class JBCefBrowser {
  public static class MyPanel extends JPanel {
  }
}
