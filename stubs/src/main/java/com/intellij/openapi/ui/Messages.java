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
  public static final int OK = 0;
  public static final int CANCEL = 2;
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

  public static javax.swing.Icon getWarningIcon() {
    return javax.swing.UIManager.getIcon("OptionPane.warningIcon");
  }

  /** OK when the user agrees; CANCEL when declining or when there is no screen to ask on. */
  public static int showOkCancelDialog(Project project, String message, String title, String okText, String cancelText,
                                       javax.swing.Icon icon) {
    return showDialog(null, message, title, new String[]{okText, cancelText}, 0, icon) == 0 ? OK : CANCEL;
  }

  public static javax.swing.Icon getErrorIcon() {
    return javax.swing.UIManager.getIcon("OptionPane.errorIcon");
  }

  /** Index of the chosen option; -1 when closed or when there is no screen to ask on. */
  public static int showDialog(java.awt.Component parent, String message, String title, String[] options,
                               int defaultOptionIndex, javax.swing.Icon icon) {
    if (GraphicsEnvironment.isHeadless()) {
      LOG.info(title + ": " + message + " (no screen to ask on)");
      return -1;
    }
    return JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION,
        JOptionPane.PLAIN_MESSAGE, icon, options, options.length > defaultOptionIndex ? options[defaultOptionIndex] : null);
  }

  public static void showMessageDialog(java.awt.Component parent, String message, String title, javax.swing.Icon icon) {
    if (GraphicsEnvironment.isHeadless()) {
      LOG.info(title + ": " + message);
      return;
    }
    JOptionPane.showMessageDialog(parent, message, title, JOptionPane.PLAIN_MESSAGE, icon);
  }
}
