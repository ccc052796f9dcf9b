// Stand-in for the IDE host: the IDE's event queue; dispatching hands an event to its source component
package com.intellij.ide;

import java.awt.AWTEvent;
import java.awt.EventQueue;

public class IdeEventQueue extends EventQueue {
  private static final IdeEventQueue INSTANCE = new IdeEventQueue();

  public static IdeEventQueue getInstance() {
    return INSTANCE;
  }

  @Override
  public void dispatchEvent(AWTEvent event) {
    super.dispatchEvent(event);
  }
}
