package com.intellij.ide.service;

public class ConnectionException extends RuntimeException {
}
