// Stand-in for the IDE host: GroupHeaderSeparator, a separator line with a group caption
package com.intellij.ui;

import javax.swing.JComponent;

public class GroupHeaderSeparator extends JComponent {
  public GroupHeaderSeparator(com.intellij.util.ui.JBInsets labelInsets) {
  }

  public void setCaption(String caption) {
  }

  public void setHideLine(boolean hideLine) {
  }

  public void setCaptionCentered(boolean captionCentered) {
  }
}
