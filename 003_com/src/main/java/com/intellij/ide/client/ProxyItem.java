package com.intellij.ide.client;

public class ProxyItem extends com.intellij.ide.client.ClientItem {
}
