package com.intellij.platform.split.connection.wire;

import com.intellij.codeWithMe.ClientId;
import com.intellij.platform.split.connection.creators.TransportInfo;
import com.jetbrains.rd.util.lifetime.Lifetime;
import com.intellij.platform.split.connection.property.ConnectionState;
import com.jetbrains.rd.util.reactive.IPropertyView;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** The session behind a {@link WireEntry}. */
public interface WireSession {
  @NotNull State state();

  @NotNull Protocol protocol();

  default @NotNull Protocol getProtocol() {
    return protocol();
  }

  /** Ends the session; {@code removed} is the entry the registry dropped for it, if any. */
  void disconnect(@Nullable WireEntry removed);

  interface State {
    @NotNull String getId();

    @NotNull String getName();

    @NotNull ClientId getClientId();

    long getUsedMemory();

    @Nullable TransportInfo transportInfo();
  }

  interface Protocol {
    @NotNull Lifetime getLifetime();

    @NotNull IPropertyView<Boolean> getConnected();

    @NotNull IPropertyView<ConnectionState> getConnectionState();

    /** The transport of the current connection, or null while there is none. */
    @Nullable TransportInfo getSession();
  }
}
