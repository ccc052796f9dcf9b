// Stand-in for the IDE host: the common keyboard shortcuts.
package com.intellij.openapi.actionSystem;

import javax.swing.KeyStroke;
import java.awt.event.KeyEvent;
import java.util.List;

public final class CommonShortcuts {
  public static final ShortcutSet ENTER = of(KeyEvent.VK_ENTER);

  public static ShortcutSet getMoveUp() {
    return of(KeyEvent.VK_UP);
  }

  public static ShortcutSet getMoveDown() {
    return of(KeyEvent.VK_DOWN);
  }

  private static ShortcutSet of(int keyCode) {
    return new ShortcutSet(List.of(KeyStroke.getKeyStroke(keyCode, 0)));
  }
}
