// Stand-in for the IDE host: the status bar's progress panel; the client property marking content of a balloon never shown.
package com.intellij.openapi.wm.impl.status;

public class InfoAndProgressPanel {
  public static final Object FAKE_BALLOON = new Object();
}
