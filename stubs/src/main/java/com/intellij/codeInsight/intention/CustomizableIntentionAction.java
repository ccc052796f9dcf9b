// Stand-in for the IDE host: an intention action that tells how it is shown in the menu.
package com.intellij.codeInsight.intention;

public interface CustomizableIntentionAction extends IntentionAction {
  boolean isShowIcon();

  boolean isSelectable();

  boolean isShowSubmenu();

  String getTooltipText();
}
