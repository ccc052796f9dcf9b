// Stand-in for the IDE host: GroupHeaderSeparator, a separator line with a group caption
package com.intellij.ui;

import javax.swing.JComponent;

public class GroupHeaderSeparator extends JComponent {
  private final com.intellij.util.ui.JBInsets labelInsets;
  private String caption;
  private boolean hideLine;
  private boolean captionCentered;

  public GroupHeaderSeparator(com.intellij.util.ui.JBInsets labelInsets) {
    this.labelInsets = labelInsets;
  }

  public void setCaption(String caption) {
    this.caption = caption;
  }

  public void setHideLine(boolean hideLine) {
    this.hideLine = hideLine;
  }

  public void setCaptionCentered(boolean captionCentered) {
    this.captionCentered = captionCentered;
  }
}
