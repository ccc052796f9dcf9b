package com.intellij.ide.options.ui;

public class CollapsibleView extends com.intellij.ide.options.ui.ContentView {
}
