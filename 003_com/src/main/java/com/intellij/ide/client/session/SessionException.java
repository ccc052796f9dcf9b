package com.intellij.ide.client.session;

public class SessionException extends RuntimeException {
}
