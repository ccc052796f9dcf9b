package com.intellij.ide.remote2;

import java.util.LinkedHashMap;
import java.util.Map;

// Keeps the running sessions, each with its descriptors and error UI.
public class RemoteSessionManager {
  public final Map<Object, ProcessResult> sessions = new LinkedHashMap<>();
}
