// Stand-in for the IDE host: the tabs of a tool window.
package com.intellij.ui.content;

import javax.swing.JComponent;

public interface ContentManager {
  Content getContent(int index);

  int getContentCount();

  default JComponent getComponent() {
    throw new UnsupportedOperationException();
  }

  default Content getSelectedContent() {
    return getContentCount() == 0 ? null : getContent(0);
  }

  default void addContentManagerListener(ContentManagerListener listener) {
  }
}
