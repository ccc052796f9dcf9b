package com.intellij.ide.options.ui;

public class ToolbarBuilder extends javax.swing.JComponent {
}
