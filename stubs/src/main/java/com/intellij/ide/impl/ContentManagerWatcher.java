// Stand-in for the IDE host: keeps a tool window in step with its content manager.
package com.intellij.ide.impl;

import com.intellij.openapi.wm.ToolWindow;
import com.intellij.ui.content.ContentManager;

public final class ContentManagerWatcher {
  private ContentManagerWatcher() {
  }

  public static void watchContentManager(ToolWindow toolWindow, ContentManager contentManager) {
  }
}
