// Stand-in for the IDE host: the manager of editor hints (none are kept here).
package com.intellij.codeInsight.hint;

public final class HintManager {
  private static final HintManager INSTANCE = new HintManager();

  public static HintManager getInstance() {
    return INSTANCE;
  }

  public void hideAllHints() {
  }
}
