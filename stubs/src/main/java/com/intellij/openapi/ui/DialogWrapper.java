// Stand-in for the IDE host: a modal dialog with OK/Cancel; OK validates first and, on a problem, stays open
// showing it. When a TestDialog is set (tests), it answers in place of the user as pressing OK would.
package com.intellij.openapi.ui;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.border.Border;
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DialogWrapper {
  public static final int OK_EXIT_CODE = 0;
  public static final int CANCEL_EXIT_CODE = 1;

  public enum IdeModalityType { IDE, PROJECT, MODELESS }

  private final Project project;
  private String title = "";
  private int exitCode = CANCEL_EXIT_CODE;
  private JComponent centerPanel;
  private JDialog dialog;
  private final Disposable disposable = () -> { };
  private final Map<Action, JButton> buttons = new HashMap<>();
  private final JLabel errorLabel = new JLabel();
  private final Action okAction = new DialogAction("OK", () -> {
    List<ValidationInfo> errors = doValidateAll();
    if (errors.isEmpty()) doOKAction();
    else errorLabel.setText(errors.get(0).message);
  });
  private final Action cancelAction = new DialogAction("Cancel", () -> doCancelAction());

  private static final class DialogAction extends AbstractAction {
    private final Runnable run;

    DialogAction(String name, Runnable run) {
      super(name);
      this.run = run;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
      run.run();
    }
  }

  protected DialogWrapper(Project project, boolean canBeParent) {
    this.project = project;
  }

  protected DialogWrapper(Project project) {
    this(project, true);
  }

  protected DialogWrapper(boolean canBeParent) {
    this(null, canBeParent);
  }

  protected DialogWrapper(Project project, boolean canBeParent, IdeModalityType modality) {
    this(project, canBeParent);
  }

  protected void init() {
    createDefaultActions();
    centerPanel = createCenterPanel();
  }

  protected abstract JComponent createCenterPanel();

  protected void createDefaultActions() {
  }

  public JComponent getPreferredFocusedComponent() {
    return null;
  }

  protected ActionListener createCancelAction() {
    return e -> doCancelAction();
  }

  protected Border createContentPaneBorder() {
    return createDefaultBorder();
  }

  protected Border createDefaultBorder() {
    return BorderFactory.createEmptyBorder(8, 12, 8, 12);
  }

  protected JComponent createSouthPanel() {
    return createSouthPanel(List.of(), List.of(getButton(okAction), getButton(cancelAction)), false);
  }

  protected JPanel createSouthPanel(List<? extends JButton> leftSideButtons, List<? extends JButton> rightSideButtons, boolean hasHelpButton) {
    JPanel panel = new JPanel(new BorderLayout());
    JPanel left = new JPanel(new FlowLayout(FlowLayout.LEFT));
    leftSideButtons.forEach(left::add);
    JPanel right = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    rightSideButtons.forEach(right::add);
    panel.add(left, BorderLayout.WEST);
    panel.add(right, BorderLayout.EAST);
    return panel;
  }

  protected Action getOKAction() {
    return okAction;
  }

  protected Action getCancelAction() {
    return cancelAction;
  }

  protected JButton getButton(Action action) {
    return buttons.computeIfAbsent(action, JButton::new);
  }

  protected void setOKButtonText(String text) {
    okAction.putValue(Action.NAME, text);
  }

  public Disposable getDisposable() {
    return disposable;
  }

  public void setAutoAdjustable(boolean autoAdjustable) {
  }

  public JComponent getContentPanel() {
    return centerPanel;
  }

  public Container getContentPane() {
    return peer().getContentPane();
  }

  public JRootPane getRootPane() {
    return peer().getRootPane();
  }

  public Window getWindow() {
    return peer();
  }

  public void setSize(int width, int height) {
    peer().setSize(width, height);
  }

  public void setResizable(boolean resizable) {
    peer().setResizable(resizable);
  }

  private JDialog peer() {
    if (dialog == null) dialog = new JDialog((java.awt.Frame)null, title, true);
    return dialog;
  }

  /** The dialog that holds the focused component, if any. */
  public static DialogWrapper findInstanceFromFocus() {
    Component focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    for (Component c = focused; c != null; c = c.getParent()) {
      if (c instanceof JComponent jc && jc.getClientProperty(DialogWrapper.class) instanceof DialogWrapper wrapper) return wrapper;
    }
    return null;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
    if (dialog != null) dialog.setTitle(title);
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

  public void doCancelAction(AWTEvent source) {
    doCancelAction();
  }

  public void close(int exitCode) {
    close(exitCode, true);
  }

  public void close(int exitCode, boolean isOk) {
    this.exitCode = exitCode;
    if (dialog != null) dialog.dispose();
    Disposer.dispose(disposable);
  }

  public int getExitCode() {
    return exitCode;
  }

  public void show() {
    TestDialog testDialog = TestDialogManager.getTestImplementation();
    if (testDialog != null) {
      if (testDialog.show(title) == OK_EXIT_CODE && doValidateAll().isEmpty()) doOKAction();
      else doCancelAction();
      return;
    }
    JDialog window = peer();
    window.setTitle(title);
    window.getRootPane().putClientProperty(DialogWrapper.class, this);
    window.getContentPane().add(centerPanel == null ? new JPanel() : centerPanel, BorderLayout.CENTER);
    window.getContentPane().add(createSouthPanel(), BorderLayout.SOUTH);
    window.getContentPane().add(errorLabel, BorderLayout.NORTH);
    window.pack();
    window.setVisible(true);
  }

  public boolean showAndGet() {
    show();
    return exitCode == OK_EXIT_CODE;
  }

  public void setModal(boolean modal) {
    peer().setModal(modal);
  }

  public void pack() {
    peer().pack();
  }

  public java.awt.Dimension getPreferredSize() {
    return peer().getPreferredSize();
  }

  public java.awt.Dimension getSize() {
    return peer().getSize();
  }
}
