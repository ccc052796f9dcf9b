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
    String yes = "Yes";
    String no = "No";

    YesNo(String title, String message) {
      this.title = title;
      this.message = message;
    }

    public YesNo yesText(String text) {
      yes = text;
      return this;
    }

    public YesNo noText(String text) {
      no = text;
      return this;
    }

    public boolean ask(Component parent) {
      return Messages.showYesNoDialog(message, title) == Messages.YES;
    }
  }
}
