// Stand-in for the IDE host: the tabs of a tool window.
package com.intellij.ui.content;

public interface ContentManager {
  Content getContent(int index);

  int getContentCount();
}
