package com.intellij.platform.split.connection.creators;

import com.intellij.platform.split.connection.TransportType;
import com.jetbrains.rd.util.lifetime.LifetimeDefinition;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Makes one kind of transport. */
public interface TransportCreator {
  @NotNull String getName();

  @NotNull TransportType getTransportType();

  /** The transport, made within {@code lifetime}; null when this creator could not make one. */
  @Nullable TransportInfo createTransport(@NotNull LifetimeDefinition lifetime);
}
