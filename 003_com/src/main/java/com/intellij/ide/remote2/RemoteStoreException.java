package com.intellij.ide.remote2;

public class RemoteStoreException extends RuntimeException {
}
