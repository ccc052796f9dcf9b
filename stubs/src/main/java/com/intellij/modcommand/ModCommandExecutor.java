// Stand-in for the IDE host: the service that executes modification commands
package com.intellij.modcommand;

import com.intellij.openapi.editor.Editor;

public interface ModCommandExecutor {
  void executeInteractively(ActionContext context, ModCommand command, Editor editor);

  BatchExecutionResult executeInBatch(ActionContext context, ModCommand command);

  interface BatchExecutionResult {
  }

  enum Result implements BatchExecutionResult { SUCCESS, INTERACTIVE, NOTHING, CONFLICTS, ABORT }
}
