// Stand-in for the IDE host: the preview of what an intention does.
package com.intellij.codeInsight.intention.preview;

public interface IntentionPreviewInfo {
  IntentionPreviewInfo EMPTY = new IntentionPreviewInfo() { };

  record Html(String content) implements IntentionPreviewInfo {
  }
}
