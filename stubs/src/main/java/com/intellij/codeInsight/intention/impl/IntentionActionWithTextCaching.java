// Stand-in for the IDE host: an intention of the menu with its text, sub-actions and the offset it fixes.
package com.intellij.codeInsight.intention.impl;

import com.intellij.codeInsight.intention.IntentionAction;
import com.intellij.openapi.actionSystem.ShortcutSet;

import java.util.List;

public class IntentionActionWithTextCaching {
  private final IntentionAction action;
  private final List<IntentionAction> optionActions;
  private final int fixOffset;

  public IntentionActionWithTextCaching(IntentionAction action, List<IntentionAction> optionActions, int fixOffset) {
    this.action = action;
    this.optionActions = optionActions;
    this.fixOffset = fixOffset;
  }

  public IntentionAction getAction() {
    return action;
  }

  public List<IntentionAction> getOptionActions() {
    return optionActions;
  }

  public int getFixOffset() {
    return fixOffset;
  }

  /** The shortcut of the action when it is one of the actions that have one (none are bound here). */
  public static ShortcutSet getShortcutSet(IntentionAction action) {
    return null;
  }
}
