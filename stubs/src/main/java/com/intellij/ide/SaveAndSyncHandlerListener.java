// Stand-in for the IDE host: told by SaveAndSyncHandler before it saves and before it refreshes
package com.intellij.ide;

import com.intellij.util.messages.Topic;

public interface SaveAndSyncHandlerListener {
  Topic<SaveAndSyncHandlerListener> TOPIC = new Topic<>(SaveAndSyncHandlerListener.class);

  default void beforeRefresh() {
  }

  default void beforeSave(SaveAndSyncHandler.SaveTask task, boolean forceExecuteImmediately) {
  }
}
