// Stand-in for the IDE host: an intention action that wraps another one.
package com.intellij.codeInsight.intention;

public interface IntentionActionDelegate {
  IntentionAction getDelegate();

  static IntentionAction unwrap(IntentionAction action) {
    while (action instanceof IntentionActionDelegate delegate) action = delegate.getDelegate();
    return action;
  }
}
