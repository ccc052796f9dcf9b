// Stand-in for the IDE host: a command of the modification-command framework (sealed: the kinds it knows)
package com.intellij.modcommand;

public sealed interface ModCommand permits ModChooseAction, ModCompositeCommand, ModCopyToClipboard, ModCreateFile,
  ModDeleteFile, ModDisplayMessage, ModEditOptions, ModHighlight, ModMoveFile, ModNavigate, ModNothing, ModOpenUrl,
  ModShowConflicts, ModStartRename, ModStartTemplate, ModUpdateFileText, ModUpdateReferences, ModUpdateSystemOptions {
  static ModCommand error(String errorMessage) {
    return new ModDisplayMessage(errorMessage, ModDisplayMessage.MessageKind.ERROR);
  }
}
