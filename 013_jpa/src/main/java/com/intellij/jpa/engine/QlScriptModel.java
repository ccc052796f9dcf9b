package com.intellij.jpa.engine;

import com.intellij.database.script.ScriptModel;
import com.intellij.jpa.ql.QlFile;
import com.intellij.util.containers.JBIterable;

import java.util.ArrayList;
import java.util.List;

/**
 * The statements of a QL file: its text split at semicolons, blank parts left out.
 */
public class QlScriptModel implements ScriptModel<QlFile> {
  private final QlFile file;

  public QlScriptModel(QlFile file) {
    this.file = file;
  }

  public QlFile getFile() {
    return file;
  }

  @Override
  public JBIterable<Statement> statements() {
    List<Statement> result = new ArrayList<>();
    String text = file.getText();
    if (text != null) {
      for (String part : text.split(";")) {
        String query = part.trim();
        if (!query.isEmpty()) result.add(() -> query);
      }
    }
    return JBIterable.from(result);
  }
}
