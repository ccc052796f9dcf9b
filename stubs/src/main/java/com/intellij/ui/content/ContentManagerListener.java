// Stand-in for the IDE host: listens to a content manager's contents.
package com.intellij.ui.content;

import java.util.EventListener;

public interface ContentManagerListener extends EventListener {
  default void contentAdded(ContentManagerEvent event) {
  }

  default void contentRemoved(ContentManagerEvent event) {
  }

  default void selectionChanged(ContentManagerEvent event) {
  }
}
