// Stand-in for the IDE host: a drag and drop in progress
package com.intellij.ide.dnd;

public interface DnDEvent {
  Object getAttachedObject();

  DnDAction getAction();
}
