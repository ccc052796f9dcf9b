// Stand-in for the IDE host: a modification command made of several commands
package com.intellij.modcommand;

import java.util.List;

public record ModCompositeCommand(List<ModCommand> commands) implements ModCommand {
}
