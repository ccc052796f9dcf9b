// Stand-in for the IDE host: a modification command that shows a message
package com.intellij.modcommand;

public record ModDisplayMessage(String messageText, MessageKind kind) implements ModCommand {
  public enum MessageKind { INFORMATION, ERROR }
}
