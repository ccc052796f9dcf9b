package com.intellij.ide.activation.ui;

public class PanelConfig {
}
