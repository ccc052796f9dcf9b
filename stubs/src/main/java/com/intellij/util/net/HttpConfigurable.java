// Stand-in for the IDE host: HttpConfigurable
package com.intellij.util.net;

public class HttpConfigurable {
  public static void editConfigurable(java.lang.Object a0) {
  }
  public static void editConfigurable(javax.swing.JComponent a0) {
  }
}
