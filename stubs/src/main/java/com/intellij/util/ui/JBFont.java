// Stand-in for the IDE host: a font with size helpers
package com.intellij.util.ui;

import java.awt.Font;
import javax.swing.UIManager;

public class JBFont extends Font {
  public JBFont(Font font) {
    super(font);
  }

  public static JBFont regular() {
    Font font = UIManager.getFont("Label.font");
    return new JBFont(font != null ? font : new Font(Font.DIALOG, Font.PLAIN, 13));
  }

  public JBFont biggerOn(float size) {
    return new JBFont(deriveFont(getSize2D() + size));
  }

  public JBFont lessOn(float size) {
    return new JBFont(deriveFont(getSize2D() - size));
  }

  public JBFont asBold() {
    return new JBFont(deriveFont(Font.BOLD));
  }
}
