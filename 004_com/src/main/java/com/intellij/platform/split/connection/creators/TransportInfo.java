package com.intellij.platform.split.connection.creators;

import java.nio.channels.ByteChannel;
import org.jetbrains.annotations.NotNull;

/** A transport a creator made: its name, its channel and the attempt that made it. */
public class TransportInfo {
  private final String name;
  private final ByteChannel channel;
  private volatile int attempt;

  public TransportInfo(@NotNull String name, @NotNull ByteChannel channel) {
    this.name = name;
    this.channel = channel;
  }

  public @NotNull String getName() {
    return name;
  }

  public @NotNull ByteChannel getChannel() {
    return channel;
  }

  public int getAttempt() {
    return attempt;
  }

  public void setAttempt(int attempt) {
    this.attempt = attempt;
  }

  @Override
  public String toString() {
    return name;
  }
}
