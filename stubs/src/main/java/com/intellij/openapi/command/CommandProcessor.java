// Stand-in for the IDE host: the command processor; the stand-in runs no commands, so none is current.
package com.intellij.openapi.command;

public class CommandProcessor {
  private static final CommandProcessor instance = new CommandProcessor();

  public static CommandProcessor getInstance() {
    return instance;
  }

  public Runnable getCurrentCommand() {
    return null;
  }

  public String getCurrentCommandName() {
    return null;
  }

  public boolean isUndoTransparentActionInProgress() {
    return false;
  }
}
