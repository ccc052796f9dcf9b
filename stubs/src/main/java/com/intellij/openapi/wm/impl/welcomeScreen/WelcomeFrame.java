// Stand-in for the IDE host: the welcome frame, while one is shown
package com.intellij.openapi.wm.impl.welcomeScreen;

import javax.swing.JFrame;

public class WelcomeFrame extends JFrame {
  public static WelcomeFrame getInstance() {
    return null;
  }
}
