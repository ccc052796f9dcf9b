package com.intellij.lang.javascript.completion;

/**
 * How high a JavaScript lookup item ranks in the completion list.
 */
public enum JSLookupPriority {
  NORMAL
}
