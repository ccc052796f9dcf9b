package com.intellij.ide.activation;

import com.intellij.ide.core.ErrorUiHandler;

// The default error UI that RemoteServiceProxy falls back to when no session handles a client.
public interface ErrorReporter extends ErrorUiHandler {
}
