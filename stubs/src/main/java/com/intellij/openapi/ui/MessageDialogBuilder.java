// Stand-in for the IDE host: builder of yes/no message dialogs
package com.intellij.openapi.ui;

import java.awt.Component;

public class MessageDialogBuilder {
  public static YesNo yesNo(String title, String message) {
    return new YesNo(title, message);
  }

  public static class YesNo {
    final String title;
    final String message;

    YesNo(String title, String message) {
      this.title = title;
      this.message = message;
    }

    public YesNo yesText(String text) {
      return this;
    }

    public YesNo noText(String text) {
      return this;
    }

    public boolean ask(Component parent) {
      return Messages.showYesNoDialog(message, title) == Messages.YES;
    }
  }

  /** A message with its own buttons; show answers the pressed button's text (null when closed or with no screen). */
  public static class Message {
    final String title;
    final String message;
    String[] buttons = {"OK"};

    public Message(String title, String message) {
      this.title = title;
      this.message = message;
    }

    public Message buttons(String... buttons) {
      this.buttons = buttons;
      return this;
    }

    public String show(com.intellij.openapi.project.Project project, Component parent) {
      if (java.awt.GraphicsEnvironment.isHeadless()) return null;
      int chosen = javax.swing.JOptionPane.showOptionDialog(parent, message, title, javax.swing.JOptionPane.DEFAULT_OPTION,
        javax.swing.JOptionPane.PLAIN_MESSAGE, null, buttons, buttons[buttons.length - 1]);
      return chosen < 0 ? null : buttons[chosen];
    }
  }
}
