package com.intellij.ide.options.ui;

public interface Refreshable {
}
