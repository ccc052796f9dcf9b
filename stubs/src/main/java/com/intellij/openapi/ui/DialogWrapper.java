// Stand-in for the IDE host: a modal dialog with OK/Cancel. When a TestDialog is set (tests), it answers
// in place of the user: an OK answer runs validation and the OK action as pressing OK would.
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.List;

public abstract class DialogWrapper {
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;

  private final Project project;
  private String title = "";
  private int exitCode = CANCEL_EXIT_CODE;
  private JComponent centerPanel;
  private JDialog dialog;

  protected DialogWrapper(Project project, boolean canBeParent) {
    this.project = project;
  }

  protected DialogWrapper(Project project) {
    this(project, true);
  }

  protected DialogWrapper(boolean canBeParent) {
    this(null, canBeParent);
  }

  protected void init() {
    centerPanel = createCenterPanel();
  }

  protected abstract JComponent createCenterPanel();

  public JComponent getContentPanel() {
    return centerPanel;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  protected List<ValidationInfo> doValidateAll() {
    return List.of();
  }

  protected void doOKAction() {
    close(OK_EXIT_CODE);
  }

  public void doCancelAction() {
    close(CANCEL_EXIT_CODE);
  }

  public void close(int exitCode) {
    this.exitCode = exitCode;
    if (dialog != null) dialog.dispose();
  }

  public int getExitCode() {
    return exitCode;
  }

  public boolean isOK() {
    return exitCode == OK_EXIT_CODE;
  }

  public void show() {
    TestDialog testDialog = TestDialogManager.getTestImplementation();
    if (testDialog != null) {
      if (testDialog.show(title) == OK_EXIT_CODE && doValidateAll().isEmpty()) doOKAction();
      else doCancelAction();
      return;
    }
    dialog = new JDialog((java.awt.Frame)null, title, true);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    JButton ok = new JButton("OK");
    ok.addActionListener(e -> {
      if (doValidateAll().isEmpty()) doOKAction();
    });
    JButton cancel = new JButton("Cancel");
    cancel.addActionListener(e -> doCancelAction());
    buttons.add(ok);
    buttons.add(cancel);
    dialog.getContentPane().add(centerPanel == null ? new JPanel() : centerPanel, BorderLayout.CENTER);
    dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
    dialog.pack();
    dialog.setVisible(true);
  }

  public boolean showAndGet() {
    show();
    return isOK();
  }
}
