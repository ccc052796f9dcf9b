// Stand-in for the IDE host: the IDE toolkit's focus peer, delivers focus between components
package com.intellij.platform.impl.toolkit;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.FocusEvent;

public final class IdeKeyboardFocusManagerPeer {
  /** Sends focus-lost to the current owner and focus-gained to [lightweightChild]. */
  public static boolean deliverFocus(Component currentOwner, Component lightweightChild, Window window, boolean temporary,
                                     boolean focusedWindowChangeAllowed, long time, FocusEvent.Cause cause) {
    if (currentOwner != null) {
      currentOwner.dispatchEvent(new FocusEvent(currentOwner, FocusEvent.FOCUS_LOST, temporary, lightweightChild, cause));
    }
    lightweightChild.dispatchEvent(new FocusEvent(lightweightChild, FocusEvent.FOCUS_GAINED, temporary, currentOwner, cause));
    return true;
  }
}
