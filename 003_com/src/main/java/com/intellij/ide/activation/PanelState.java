package com.intellij.ide.activation;

public class PanelState {
}
