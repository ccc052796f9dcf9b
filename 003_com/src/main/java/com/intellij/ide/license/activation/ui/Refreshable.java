package com.intellij.ide.license.activation.ui;

public interface Refreshable {
}
