package com.intellij.ide.activation;

public class ArrowToggle extends javax.swing.JLabel {
}
