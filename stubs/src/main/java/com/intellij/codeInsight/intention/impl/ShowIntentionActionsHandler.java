// Stand-in for the IDE host: runs the intention the user chose.
package com.intellij.codeInsight.intention.impl;

import com.intellij.codeInsight.intention.IntentionAction;
import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiFile;

public final class ShowIntentionActionsHandler {
  /** Intentions are not run by this stand-in: answers that nothing was invoked. */
  public static boolean chooseActionAndInvoke(PsiFile file, Editor editor, IntentionAction action, String commandName) {
    return false;
  }
}
