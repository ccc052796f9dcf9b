package com.intellij.platform.split.connection.wire;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A client's wire as {@link WireRegistry} keeps it: its session and when it was last seen. */
public class WireEntry {
  private final WireSession session;
  private volatile Long lastSeen;

  public WireEntry(@NotNull WireSession session) {
    this.session = session;
  }

  public @NotNull WireSession state() {
    return session;
  }

  public @NotNull WireSession getConnection() {
    return session;
  }

  public @NotNull String getName() {
    return session.state().getName();
  }

  /** Milliseconds since the epoch, or null when not seen since the last clear. */
  public @Nullable Long lastSeen() {
    return lastSeen;
  }

  public void setLastSeen(@Nullable Long lastSeen) {
    this.lastSeen = lastSeen;
  }

  @Override
  public String toString() {
    return "WireEntry(" + getName() + ")";
  }
}
