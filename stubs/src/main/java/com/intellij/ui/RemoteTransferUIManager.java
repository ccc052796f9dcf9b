// Stand-in for the IDE host: per-component flags on how a component is shown to remote clients
package com.intellij.ui;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.UserDataHolder;

import javax.swing.JComponent;

public final class RemoteTransferUIManager {
  private static final Key<Boolean> FORBID_IN_LUX = Key.create("RemoteTransferUIManager.forbidInLux");
  private static final String WELL_BE_CONTROLIZABLE = "RemoteTransferUIManager.wellBeControlizable";
  private static final String PAINTED_QUICKLY = "RemoteTransferUIManager.paintedQuickly";

  public static boolean isBeControlizationForbiddenInLux(JComponent component) {
    return Boolean.TRUE.equals(component.getClientProperty(FORBID_IN_LUX));
  }

  public static boolean isBeControlizationForbiddenInLux(Editor editor) {
    return editor instanceof UserDataHolder holder && Boolean.TRUE.equals(holder.getUserData(FORBID_IN_LUX));
  }

  public static boolean isWellBeControlizable(JComponent component) {
    return Boolean.TRUE.equals(component.getClientProperty(WELL_BE_CONTROLIZABLE));
  }

  public static boolean isPaintedQuickly(JComponent component) {
    return Boolean.TRUE.equals(component.getClientProperty(PAINTED_QUICKLY));
  }
}
