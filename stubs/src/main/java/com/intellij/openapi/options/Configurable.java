// Stand-in for the IDE host: a settings page.
package com.intellij.openapi.options;

public interface Configurable {
  default void disposeUIResources() {
  }
}
