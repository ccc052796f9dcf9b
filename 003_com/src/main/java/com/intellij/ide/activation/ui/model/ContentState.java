package com.intellij.ide.activation.ui.model;

public class ContentState {
}
