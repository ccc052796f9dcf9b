// Stand-in for the IDE host: a titled border with inside and outside insets.
package com.intellij.ui.border;

import javax.swing.border.TitledBorder;
import java.awt.Insets;

public class IdeaTitledBorder extends TitledBorder {
  private final Insets insideInsets;
  private final Insets outsideInsets;

  public IdeaTitledBorder(String title, int indent, Insets outsideInsets) {
    super(title);
    this.insideInsets = new Insets(0, indent, 0, 0);
    this.outsideInsets = outsideInsets;
  }

  public Insets getInsideInsets() {
    return insideInsets;
  }

  public Insets getOutsideInsets() {
    return outsideInsets;
  }
}
