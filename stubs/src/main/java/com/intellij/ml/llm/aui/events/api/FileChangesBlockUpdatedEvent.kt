// Stand-in for the IDE host (AI chat plug-in): an update of an answer's block of file changes.
package com.intellij.ml.llm.aui.events.api

class FileChangesBlockUpdatedEvent(val status: StepStatus, val changes: List<FileChange>) {
  class FileChange(val afterRelativePath: String?, val beforeContent: FileContent?, val afterContent: FileContent?)
}
