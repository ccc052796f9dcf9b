package com.intellij.ide.remote2;

import java.util.Collection;

import com.intellij.ide.core.Descriptor;
import com.intellij.ide.core.ErrorUiHandler;

// A session entry of RemoteSessionManager: its own descriptor, the peers' descriptors and its error UI.
public class ProcessResult {
  private final Descriptor descriptor;
  private final Collection<Descriptor> descriptors;
  private final ErrorUiHandler handler;

  public ProcessResult(Descriptor descriptor, Collection<Descriptor> descriptors, ErrorUiHandler handler) {
    this.descriptor = descriptor;
    this.descriptors = descriptors;
    this.handler = handler;
  }

  public Collection<Descriptor> getDescriptors(long key) {
    return descriptors;
  }

  public Descriptor getDescriptor(long key) {
    return descriptor;
  }

  public ErrorUiHandler getHandler(long key) {
    return handler;
  }
}
