// Stand-in for the IDE host: the split-mode connection layer's kind of transport, by its string id.
package com.intellij.platform.split.connection;

import org.jetbrains.annotations.NotNull;

public final class TransportType {
  private final String stringId;

  public TransportType(@NotNull String stringId) {
    this.stringId = stringId;
  }

  public @NotNull String getStringId() {
    return stringId;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof TransportType && ((TransportType)o).stringId.equals(stringId);
  }

  @Override
  public int hashCode() {
    return stringId.hashCode();
  }

  @Override
  public String toString() {
    return stringId;
  }
}
