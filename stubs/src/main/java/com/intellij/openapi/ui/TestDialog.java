// Stand-in for the IDE host: answers message dialogs in tests instead of showing them
package com.intellij.openapi.ui;

@FunctionalInterface
public interface TestDialog {
  int show(String message);
}
