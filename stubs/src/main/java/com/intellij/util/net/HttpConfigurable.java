// Stand-in for the IDE host: HttpConfigurable
package com.intellij.util.net;

import javax.swing.JComponent;

public class HttpConfigurable {
  public static void editConfigurable(JComponent parent) {
  }
}
