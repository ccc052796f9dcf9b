// Stand-in for the IDE host: GroupHeaderSeparator
package com.intellij.ui;

public class GroupHeaderSeparator {
  public void setCaption(java.lang.String a0) {
  }
  public void setHideLine(boolean a0) {
  }
  public void setCaptionCentered(boolean a0) {
  }
  public GroupHeaderSeparator(com.intellij.util.ui.JBInsets a0) {
  }
}
