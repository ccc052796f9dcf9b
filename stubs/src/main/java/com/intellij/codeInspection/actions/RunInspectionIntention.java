// Stand-in for the IDE host: the intention that runs an inspection over a scope.
package com.intellij.codeInspection.actions;

import com.intellij.codeInsight.intention.IntentionAction;

public class RunInspectionIntention implements IntentionAction {
  private final String text;

  public RunInspectionIntention(String text) {
    this.text = text;
  }

  @Override
  public String getText() {
    return text;
  }
}
