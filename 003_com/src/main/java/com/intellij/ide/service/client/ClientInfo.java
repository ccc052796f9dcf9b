package com.intellij.ide.service.client;

public class ClientInfo {
}
