package com.intellij.ide.client;

public class ClientItem<T> {
}
