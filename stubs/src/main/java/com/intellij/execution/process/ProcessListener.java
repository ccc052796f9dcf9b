// Stand-in for the IDE host: listener of a process handler's events
package com.intellij.execution.process;

import com.intellij.openapi.util.Key;
import java.util.EventListener;
import org.jetbrains.annotations.NotNull;

public interface ProcessListener extends EventListener {
  default void startNotified(@NotNull ProcessEvent event) { }

  default void processTerminated(@NotNull ProcessEvent event) { }

  default void onTextAvailable(@NotNull ProcessEvent event, @NotNull Key outputType) { }
}
