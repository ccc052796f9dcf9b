package com.intellij.ide.activation;

public class SessionEntry extends javax.swing.JComponent {
}
