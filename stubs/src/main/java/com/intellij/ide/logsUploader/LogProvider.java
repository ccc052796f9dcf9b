// Stand-in for the IDE host: an extension adding log files to the logs the user uploads
package com.intellij.ide.logsUploader;

import com.intellij.openapi.project.Project;
import java.nio.file.Path;
import java.util.List;

public interface LogProvider {
  /** A titled group of log files or folders. */
  record LogsEntry(String title, List<Path> files) {
  }

  List<LogsEntry> getAdditionalLogFiles(Project project);
}
