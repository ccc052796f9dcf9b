// Stand-in for the IDE host: a panel built by the UI DSL; apply() writes the components back to their
// bound properties.
package com.intellij.openapi.ui;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class DialogPanel extends JPanel {
  private final List<Runnable> applyCallbacks = new ArrayList<>();

  public DialogPanel() {
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
  }

  public void addApply(Runnable callback) {
    applyCallbacks.add(callback);
  }

  public void addValidation(Supplier<ValidationInfo> validation) {
  }

  public void apply() {
    applyCallbacks.forEach(Runnable::run);
  }
}
