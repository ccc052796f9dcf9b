// Stand-in for the IDE host: a run configuration.
package com.intellij.execution.configurations;

import javax.swing.Icon;

public interface RunConfiguration {
  String getName();

  default Icon getIcon() {
    return null;
  }
}
