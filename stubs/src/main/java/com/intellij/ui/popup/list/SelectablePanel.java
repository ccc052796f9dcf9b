// Stand-in for the IDE host: SelectablePanel
package com.intellij.ui.popup.list;

import com.intellij.util.ui.JBInsets;
import java.awt.Color;
import javax.swing.JPanel;

public class SelectablePanel extends JPanel {
  public static SelectablePanel wrap(JPanel panel) {
    return null;
  }

  public void setSelectionInsets(JBInsets insets) {
  }

  public void setSelectionColor(Color color) {
  }

  public void setSelectionArc(int arc) {
  }
}
