// Stand-in for the IDE host: Messages
package com.intellij.openapi.ui;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;

import javax.swing.JOptionPane;
import java.awt.GraphicsEnvironment;

public class Messages {
  private static final Logger LOG = Logger.getInstance(Messages.class);

  public static void showErrorDialog(Project project, String message, String title) {
    show(message, title, JOptionPane.ERROR_MESSAGE);
  }

  public static void showErrorDialog(String message, String title) {
    show(message, title, JOptionPane.ERROR_MESSAGE);
  }

  public static void showInfoMessage(String message, String title) {
    show(message, title, JOptionPane.INFORMATION_MESSAGE);
  }

  public static final int YES = 0;
  public static final int NO = 1;

  /** YES when the user agrees; NO when declining or when there is no screen to ask on. */
  public static int showYesNoDialog(String message, String title) {
    if (GraphicsEnvironment.isHeadless()) {
      LOG.info(title + ": " + message + " (no screen to ask on: no)");
      return NO;
    }
    return JOptionPane.showConfirmDialog(null, message, title, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION ? YES : NO;
  }

  private static void show(String message, String title, int type) {
    TestDialog testDialog = TestDialogManager.getTestImplementation();
    if (testDialog != null) {
      testDialog.show(message);
    }
    else if (GraphicsEnvironment.isHeadless()) {
      LOG.info(title + ": " + message);
    }
    else {
      JOptionPane.showMessageDialog(null, message, title, type);
    }
  }
}
