package com.intellij.platform.split.connection.creators;

import com.intellij.platform.split.connection.impl.buffer.frames.ControlFrame;
import com.intellij.platform.split.connection.impl.buffer.frames.FrameSink;
import com.intellij.platform.split.connection.socket.FrameSender;
import java.nio.channels.ByteChannel;
import java.util.concurrent.CompletableFuture;
import org.jetbrains.annotations.NotNull;

/**
 * A transport a creator made: its name, its channel, the payload it announces itself with, where its control
 * frames go, the frontend's answer once it comes, and the attempt that made it.
 */
public class TransportInfo {
  private final String name;
  private final ByteChannel channel;
  private final byte[] payload;
  private final FrameSink frameSink;
  private final FrameSender frameSender;
  private final CompletableFuture<ControlFrame> frontendFrame = new CompletableFuture<>();
  private final PendingBytes pendingBytes = new PendingBytes();
  private final TransportDelayController delayController = new TransportDelayController();
  private volatile int attempt;

  public TransportInfo(@NotNull String name, @NotNull ByteChannel channel, byte @NotNull [] payload, @NotNull FrameSink frameSink,
                       @NotNull FrameSender frameSender) {
    this.name = name;
    this.channel = channel;
    this.payload = payload;
    this.frameSink = frameSink;
    this.frameSender = frameSender;
  }

  public @NotNull TransportDelayController getDelayController() {
    return delayController;
  }

  public @NotNull PendingBytes getPendingBytes() {
    return pendingBytes;
  }

  /** The relay's frames go through this. */
  public @NotNull FrameSender getFrameSender() {
    return frameSender;
  }

  public byte @NotNull [] getPayload() {
    return payload;
  }

  public @NotNull FrameSink getFrameSink() {
    return frameSink;
  }

  /** Completed with the frontend's answer when it arrives. */
  public @NotNull CompletableFuture<ControlFrame> getFrontendFrame() {
    return frontendFrame;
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
