// Stand-in for the IDE host: how a lookup item is shown
package com.intellij.codeInsight.lookup;

import java.awt.Color;
import javax.swing.Icon;

public class LookupElementPresentation {
  private String myItemText;
  private Icon myIcon;
  private boolean myStrikeout;
  private boolean myItemTextBold;
  private Color myItemTextForeground = Color.BLACK;
  private String myTypeText;
  private String myTailText;

  public String getItemText() {
    return myItemText;
  }

  public void setItemText(String text) {
    myItemText = text;
  }

  public Icon getIcon() {
    return myIcon;
  }

  public void setIcon(Icon icon) {
    myIcon = icon;
  }

  public boolean isStrikeout() {
    return myStrikeout;
  }

  public void setStrikeout(boolean strikeout) {
    myStrikeout = strikeout;
  }

  public boolean isItemTextBold() {
    return myItemTextBold;
  }

  public void setItemTextBold(boolean bold) {
    myItemTextBold = bold;
  }

  public Color getItemTextForeground() {
    return myItemTextForeground;
  }

  public void setItemTextForeground(Color color) {
    myItemTextForeground = color;
  }

  public String getTypeText() {
    return myTypeText;
  }

  public void setTypeText(String text) {
    myTypeText = text;
  }

  public String getTailText() {
    return myTailText;
  }

  public void setTailText(String text, boolean grayed) {
    myTailText = text;
  }
}
