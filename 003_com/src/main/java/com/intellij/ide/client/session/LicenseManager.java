package com.intellij.ide.client.session;

public class LicenseManager extends com.intellij.ide.client.ClientItem {
}
