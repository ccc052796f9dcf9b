// Stand-in for the IDE host: one kind of modification command
package com.intellij.modcommand;

public record ModUpdateReferences() implements ModCommand {
}
