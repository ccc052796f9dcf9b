// Stand-in for the IDE host (database support): the statements of a script.
package com.intellij.database.script;

import com.intellij.util.containers.JBIterable;

public interface ScriptModel<T> {
  JBIterable<Statement> statements();

  /** One statement and its text. */
  interface Statement {
    String getText();
  }
}
