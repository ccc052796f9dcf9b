// Stand-in for the IDE host: a tool window.
package com.intellij.openapi.wm;

import com.intellij.ui.content.ContentManager;

public interface ToolWindow {
  String getId();

  ContentManager getContentManager();
}
